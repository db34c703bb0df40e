/*
 * Loads question sets for an exam-practice screen and submits the student's answers, driving a
 * NewHomeworkActivity through its loading, error and content states. Each load method posts a form
 * with the studentId read once at construction plus the ids it was given. It then walks the JSON
 * reply, which sits under "resultMessage" except for the daily exercise, where it is read from the
 * top level. Most loaders copy the record id, record name and, for papers, the paper code into the
 * activity, and every loader ends in handleQuestionList, which hands the parsed questions on. A
 * missing piece of the reply switches the activity to its error view instead. submitAnswers picks
 * an endpoint by exercise type and, after a successful daily-exercise submission, updates the
 * locally stored count of consecutive days.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.CollectionUtil;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewQuizzesPresenter {
    /**
     * Target of all UI updates; each UI call on it below is preceded by a null check.
     */
    private NewHomeworkActivity activity;
    /**
     * Read once in the constructor and sent as studentId with every request, so a change of
     * logged-in user afterwards is not seen by this presenter.
     */
    private int studentId;

    public NewQuizzesPresenter(NewHomeworkActivity activity) {
        this.activity = activity;
        studentId = AccountUtils.getUserIdValue(activity);
    }

    /**
     * 更新每日一练的连续天数及最后一次提交时间
     */
    private void updateDailyExerciseRecord() {
        long todayStart;
        boolean within24Hour;
        // Time in ms of the previous daily-exercise submission as stored by AccountUtils; the
        // rules below compare it with today's midnight and with now.
        long lastOptionDate = AccountUtils.getLastContinueTime(activity);

        // 今天零点
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are zeroed, so todayStart is today's midnight plus the
        // current millisecond component.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        todayStart = calendar.getTimeInMillis();
        // True when the last submission is under 86,400,000 ms (24 hours) ago; for example, last
        // at 22:00 yesterday and now 09:00 today is 11 hours, so true.
        within24Hour = System.currentTimeMillis() - lastOptionDate < 1000 * 60 * 60 * 24;
        // The last submission was before today's midnight, so this is the first submission today:
        // a gap under 24 hours extends the count (22:00 yesterday, then 09:00 today, gives days +
        // 1), and a longer gap (08:00 yesterday, then 10:00 today, 26 hours) sets it to 0.
        if(todayStart - lastOptionDate > 0){
            if(within24Hour){
                AccountUtils.setContinueDays(activity, AccountUtils.getContinueDays(activity) + 1);
            }
            else{
                AccountUtils.setContinueDays(activity, 0);
            }
        }
        else if(todayStart < lastOptionDate && AccountUtils.getContinueDays(activity) == 0){
            // Already submitted since midnight: here the count can only move from 0 to 1, so
            // further submissions on the same day do not raise it.
            AccountUtils.setContinueDays(activity, 1);
        }
        // Stored last so that the checks above compare against the previous submission; writing it
        // first would make every check see the current time.
        AccountUtils.setLastContinueTime(activity, System.currentTimeMillis());
    }

    /**
     * 按做题记录拉取题目解析与学生答案
     *
     * @param recordId 此次做题的recordId
     */
    public void loadQuestionAnalysis(int recordId) {
        // Shows the spinner before the request; each reply path below hides it again.
        if (activity != null) {
            activity.showLoading();
        }
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        // Fetches the questions with their analysis and the student's answers for an earlier
        // attempt, identified by recordId.
        builder.url(NetEnv.getBaseUrl() + "/common/getQuestionAnalysisAndStuAnswerByRecordId");
        builder.putParams("studentId", studentId);
        builder.putParams("recordId", recordId);
        builder.build()
                .execute(new JSONObjectCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other loaders, failures here also show a toast and leave the
                        // activity's content-loaded flag untouched.
                        showToast("好像出了点问题，请重新试下~");
                        if (activity != null) {
                            activity.hideLoading();
                            activity.showErrorView(true);
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (response == null) {
                            showToast("好像出了点问题，请重新试下~");
                            if (activity != null) {
                                activity.hideLoading();
                                activity.showErrorView(true);
                            }
                            return;
                        }
                        // The payload sits under "resultMessage"; a missing object or a missing
                        // "questionList" array is handled the same way as a network error.
                        JSONObject resultMessageObject = response.optJSONObject("resultMessage");
                        if (resultMessageObject == null) {
                            showToast("好像出了点问题，请重新试下~");
                            if (activity != null) {
                                activity.hideLoading();
                                activity.showErrorView(true);
                            }
                            return;
                        }
                        JSONArray questionListArray = resultMessageObject.optJSONArray("questionList");
                        if (questionListArray == null) {
                            showToast("好像出了点问题，请重新试下~");
                            if (activity != null) {
                                activity.hideLoading();
                                activity.showErrorView(true);
                            }
                            return;
                        }
                        // Spinner and error view are cleared before parsing, so an empty question
                        // list leaves neither on screen, because handleQuestionList then returns
                        // without notifying the activity.
                        if (activity != null) {
                            activity.hideLoading();
                            activity.showErrorView(false);
                        }
                        // Runs after the UI state is set, so onQuestionsLoaded is reached with the
                        // spinner already hidden.
                        handleQuestionList(questionListArray);
                    }
                });
    }

    /**
     * Both ids use -1 for absent; the node id is sent as lastLevelNodeId, and the reply's record
     * id and name are written to the activity.
     */
    public void loadChapterQuestions(int fatherNodeId, int recordId) {
        if (activity != null) {
            activity.showLoading();
        }
        // One callback serves all three request variants; each failure path shows the error view
        // and marks content as not loaded.
        JSONObjectCallback2 callback = new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(true);
                    activity.setContentLoaded(false);
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                JSONObject resultMessageObject = response.optJSONObject("resultMessage");
                if (resultMessageObject == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                // optInt yields 0 when "recordId" is absent, and setRecordId runs before
                // questionList is checked, so the activity's record id is overwritten even when
                // the load then fails.
                int newRecordId = resultMessageObject.optInt("recordId");
                String recordName = resultMessageObject.optString("recordName");
                if (activity != null) {
                    activity.setRecordId(newRecordId);
                    // An empty recordName leaves the activity's current name as it is.
                    if (!TextUtils.isEmpty(recordName)) {
                        activity.setRecordName(recordName);
                    }
                }
                JSONArray questionListArray = resultMessageObject.optJSONArray("questionList");
                if (questionListArray == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(false);
                    activity.setContentLoaded(true);
                }
                handleQuestionList(questionListArray);
            }
        };
        ZenvetiaPostFormBuilder builder;
        RequestCall requestCall;
        // -1 means "not given". If both ids are -1, no request is sent and the error view shows.
        // When only recordId is given, the node id is left out of the request.
        if (fatherNodeId == -1 && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/chapterExercise/queryQuestionByNode");
            builder.putParams("studentId", studentId);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else if (fatherNodeId != -1 && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/chapterExercise/queryQuestionByNode");
            builder.putParams("studentId", studentId);
            builder.putParams("lastLevelNodeId", fatherNodeId);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else if (fatherNodeId != -1 && recordId == -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/chapterExercise/queryQuestionByNode");
            builder.putParams("studentId", studentId);
            builder.putParams("lastLevelNodeId", fatherNodeId);
            requestCall = builder.build();
        } else {
            // No request can be built, so the failure path is run directly; the callback does not
            // read call, exception or id, so the nulls and 0 lead to the same error-view handling.
            callback.onError(null, null, 0);
            return;
        }
        // Hands the request to the HTTP client with the shared callback; this method returns
        // before any reply arrives.
        requestCall.execute(callback);
    }

    /**
     * A null message is ignored; the toast is posted to the UI thread so that network callbacks
     * can call this from any thread.
     */
    public void showToast(final String message) {
        if (message == null) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the Runnable because the activity may finish between
                    // posting and running; no toast is shown for a finishing or destroyed
                    // activity.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 只有recordId时按recordId拉取，只有paperCode时按试卷码拉取，两者都有时一起传，两者都没有时不请求
     *
     * @param paperCode 试卷码，可为空
     * @param recordId  做题记录id，没有时为-1
     */
    public void loadMockExamPaper(String paperCode, int recordId) {
        if (activity != null) {
            activity.showLoading();
        }
        // Same reply handling as loadChapterQuestions, plus the reply's paperCode.
        JSONObjectCallback2 callback = new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(true);
                    activity.setContentLoaded(false);
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                JSONObject resultMessageObject = response.optJSONObject("resultMessage");
                if (resultMessageObject == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                int newRecordId = resultMessageObject.optInt("recordId");
                String recordName = resultMessageObject.optString("recordName");
                String resultPaperCode = resultMessageObject.optString("paperCode");
                if (activity != null) {
                    activity.setRecordId(newRecordId);
                    if (!TextUtils.isEmpty(recordName)) {
                        activity.setRecordName(recordName);
                    }
                    // The paper code is replaced only when the reply carries a non-empty one.
                    if (!TextUtils.isEmpty(resultPaperCode)) {
                        activity.setPaperCode(resultPaperCode);
                    }
                }
                JSONArray questionListArray = resultMessageObject.optJSONArray("questionList");
                if (questionListArray == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(false);
                    activity.setContentLoaded(true);
                }
                handleQuestionList(questionListArray);
            }
        };
        ZenvetiaPostFormBuilder builder;
        RequestCall requestCall;
        // Which parameters are sent depends on which of paperCode and recordId are present. If
        // neither is present, no request is made and the error view shows.
        if (TextUtils.isEmpty(paperCode) && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/mockExamination/queryMockExaminationPaperContent");
            builder.putParams("studentId", studentId);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else if (!TextUtils.isEmpty(paperCode) && recordId == -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/mockExamination/queryMockExaminationPaperContent");
            builder.putParams("studentId", studentId);
            builder.putParams("paperCode", paperCode);
            requestCall = builder.build();
        } else if (!TextUtils.isEmpty(paperCode) && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/mockExamination/queryMockExaminationPaperContent");
            builder.putParams("studentId", studentId);
            builder.putParams("paperCode", paperCode);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else {
            // Reached when paperCode is null or empty and recordId is -1: the error view shows and
            // content is marked not loaded.
            callback.onError(null, null, 0);
            return;
        }
        requestCall.execute(callback);
    }

    /**
     * @param data        答案list
     * @param recordId    提交对应的做题记录id
     * @param fromContent 用于生成提交的答案列表
     * @param type        此处务必传该练习的type，有：模考、每日一练、章节练习、真题演练，其余按作业提交
     */
    public void submitAnswers(List<ExamAnswerEntity> data, int recordId, boolean fromContent, String type) {
        if (activity != null) {
            activity.showLoading();
        }
        // Submit failures hide the spinner and show a toast but do not switch to the error view.
        JSONObjectCallback2 callback = new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("好像出了点问题，请重新试下~");
                if (activity != null) {
                    activity.hideLoading();
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    showToast("好像出了点问题，请重新试下~");
                    if (activity != null) {
                        activity.hideLoading();
                    }
                    return;
                }
                // "rs" carries the outcome: "1" is success, "0" gives a retry toast, "-1" means
                // answers for this record were already submitted.
                String result = response.optString("rs");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("1")) {
                        // The day count is updated only after the server accepts a DAILY_EXERCISE
                        // submission, and before the activity shows its results.
                        if(type.equals("DAILY_EXERCISE")){
                            updateDailyExerciseRecord();
                        }
                        if (activity != null) {
                            activity.showResultOnFinish();
                            activity.hideLoading();
                            activity.showErrorView(false);
                        }
                        return;
                    } else if (result.equals("0")) {
                        showToast("好像出了点问题，请重新试下~");
                        if (activity != null) {
                            activity.hideLoading();
                        }
                        return;
                    } else if (result.equals("-1")) {
                        // No results are shown in this case; the student only sees the
                        // already-submitted toast.
                        showToast("您已提交过答案");
                        if (activity != null) {
                            activity.hideLoading();
                        }
                        return;
                    }
                } else {
                    // An empty or missing "rs" hides the spinner with no message.
                    if (activity != null) {
                        activity.hideLoading();
                    }
                }
            }
        };
        ZenvetiaPostFormBuilder builder;
        // The constant is compared first; any type other than the four listed here posts to the
        // homework endpoint.
        if ("REAL_EXAM".equals(type)) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/realExamExercise/submitRealExamExercise");
        } else if ("MODEL_EXAM".equals(type)) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/mockExamination/submitMockExamination");
        } else if ("DAILY_EXERCISE".equals(type)) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/dailyExercise/dailyExerciseSubmit");
        } else if ("CHAPTER_EXERCISE".equals(type)) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/chapterExercise/subjectExerciseSubmit");
        } else {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/homework/submitHomework");
        }
        builder.putParams("studentId", studentId);
        builder.putParams("recordId", recordId);
        // All answers go as one JSON array built by ExamAnswerEntity.toJsonArray; fromContent is
        // passed straight through and decides how that list is built.
        builder.putParams("answerList", ExamAnswerEntity.toJsonArray(data, fromContent));
        builder.build()
                .execute(callback);
    }

    /**
     * Parses the array and hands the questions to the activity; a null or empty parsed list stops
     * here without telling the activity.
     */
    public void handleQuestionList(JSONArray questionList) {
        List<ExamQuestionEntity> list = ExamQuestionEntity.parseJsonArray(questionList);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        if (activity != null) {
            activity.onQuestionsLoaded(list);
        }
    }

    /**
     * Unlike the other loaders, this one does not show the spinner first, and it reads recordId,
     * recordName and questionList from the top level of the reply rather than from
     * "resultMessage".
     */
    public void loadDailyExercise(int subjectId) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.url(NetEnv.getBaseUrl() + "/dailyExercise/queryExerciseBySubject");
        builder.putParams("studentId", studentId);
        builder.putParams("subjectId", subjectId);
        builder.setContext(activity);
        builder.build()
                .execute(new JSONObjectCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("NewQuizzesPresenter", "onError: 每日一练拉题接口请求异常");
                        if (activity != null) {
                            activity.hideLoading();
                            activity.showErrorView(true);
                            activity.setContentLoaded(false);
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        Log.i("NewQuizzesPresenter", "onError: 每日一练拉题接口请求成功");
                        // A null reply returns without changing the spinner, the error view or the
                        // content-loaded flag.
                        if (response == null) {
                            return;
                        }
                        // As in the other loaders, optInt gives 0 for a missing recordId, and it
                        // is stored before questionList is checked.
                        int newRecordId = response.optInt("recordId");
                        String recordName = response.optString("recordName");
                        if (activity != null) {
                            activity.setRecordId(newRecordId);
                            if (!TextUtils.isEmpty(recordName)) {
                                activity.setRecordName(recordName);
                            }
                        }
                        JSONArray questionListArray = response.optJSONArray("questionList");
                        // A missing questionList shows the error view even though the record id
                        // and name were already written above.
                        if (questionListArray == null) {
                            if (activity != null) {
                                activity.hideLoading();
                                activity.showErrorView(true);
                                activity.setContentLoaded(false);
                            }
                            return;
                        }
                        if (activity != null) {
                            activity.hideLoading();
                            activity.showErrorView(false);
                            activity.setContentLoaded(true);
                        }
                        handleQuestionList(questionListArray);
                    }
                });
    }

    /**
     * Same request choice and reply handling as loadMockExamPaper, against the real-exam endpoint;
     * paperCode may be empty and recordId is -1 when absent.
     */
    public void loadRealExamPaper(String paperCode, int recordId) {
        if (activity != null) {
            activity.showLoading();
        }
        JSONObjectCallback2 callback = new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(true);
                    activity.setContentLoaded(false);
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                JSONObject resultMessageObject = response.optJSONObject("resultMessage");
                if (resultMessageObject == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                int newRecordId = resultMessageObject.optInt("recordId");
                String recordName = resultMessageObject.optString("recordName");
                String resultPaperCode = resultMessageObject.optString("paperCode");
                if (activity != null) {
                    activity.setRecordId(newRecordId);
                    if (!TextUtils.isEmpty(recordName)) {
                        activity.setRecordName(recordName);
                    }
                    if (!TextUtils.isEmpty(resultPaperCode)) {
                        activity.setPaperCode(resultPaperCode);
                    }
                }
                JSONArray questionListArray = resultMessageObject.optJSONArray("questionList");
                if (questionListArray == null) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.showErrorView(true);
                        activity.setContentLoaded(false);
                    }
                    return;
                }
                if (activity != null) {
                    activity.hideLoading();
                    activity.showErrorView(false);
                    activity.setContentLoaded(true);
                }
                handleQuestionList(questionListArray);
            }
        };
        ZenvetiaPostFormBuilder builder;
        RequestCall requestCall;
        // For example, an empty paperCode with recordId 12 sends only recordId, a paperCode with
        // recordId -1 sends only paperCode, and both present sends both.
        if (TextUtils.isEmpty(paperCode) && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/realExamExercise/queryRealExamPaperContentByCondition");
            builder.putParams("studentId", studentId);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else if (!TextUtils.isEmpty(paperCode) && recordId == -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/realExamExercise/queryRealExamPaperContentByCondition");
            builder.putParams("studentId", studentId);
            builder.putParams("paperCode", paperCode);
            requestCall = builder.build();
        } else if (!TextUtils.isEmpty(paperCode) && recordId != -1) {
            builder = ZenvetiaOkHttp.post();
            builder.url(NetEnv.getBaseUrl() + "/realExamExercise/queryRealExamPaperContentByCondition");
            builder.putParams("studentId", studentId);
            builder.putParams("paperCode", paperCode);
            builder.putParams("recordId", recordId);
            requestCall = builder.build();
        } else {
            // Neither value present: no request is sent, the error view shows and content is
            // marked not loaded.
            callback.onError(null, null, 0);
            return;
        }
        requestCall.execute(callback);
    }
}
