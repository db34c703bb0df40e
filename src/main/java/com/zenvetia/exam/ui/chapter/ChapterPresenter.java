/*
 * Fetches chapter nodes or past papers for a student and subject with a form POST and passes the
 * parsed result to a ChapterListener. Each request shows loading first and hides it on both
 * success and error. An error goes to showError, a null response goes to onSuccess, which the
 * fragment treats as the empty case, and any other response is parsed and delivered. Every
 * listener call is skipped when the listener is null.
 */
package com.zenvetia.exam.ui.chapter;

import android.util.Log;

import com.zenvetia.exam.entity.ChapterEntity;
import com.zenvetia.exam.entity.RealExamEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterPresenter {
    /**
     * Sent with past-paper requests; the values start at 999 and page 1, and each past-paper
     * response then overwrites both with its own pageSize and pageNo, where optInt gives 0 for a
     * missing key.
     */
    private int pageSize = 999;
    private int pageNo = 1;
    private ChapterListener listener;

    public ChapterPresenter(ChapterListener l) {
        this.listener = l;
    }

    private void showError() {
        if (listener != null) {
            listener.showError();
        }
    }

    private void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    private void showLoading() {
        if (listener != null) {
            listener.showLoading();
        }
    }

    /**
     * Reports an empty result through onSuccess rather than through a separate method.
     */
    private void notifyEmpty() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void loadRealExams(int studentId, int subjectId) {
        showLoading();

        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/realExamExercise/queryRealExamPapersBySubjectId");

        builder.putData("studentId", studentId);
        builder.putData("subjectId", subjectId);
        // The page fields are sent as currently held, so a second call uses the values from the
        // previous response.
        builder.putData("pageSize", pageSize);
        builder.putData("pageNo", pageNo);

        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("ykn", "queryRealExam onError: " + e.getMessage());

                hideLoading();
                showError();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("ykn", "queryRealExam onResponse: " + response);

                hideLoading();
                if (response == null) {
                    notifyEmpty();
                } else {
                    // optInt gives 0 for a missing total, and optJSONArray gives null when
                    // paperList is absent, so parseJSONArray receives null in that case.
                    int presetTotal = response.optInt("total");
                    pageSize = response.optInt("pageSize");
                    pageNo = response.optInt("pageNo");

                    JSONArray array = response.optJSONArray("paperList");
                    List<RealExamEntity> entities = RealExamEntity.parseJSONArray(array);

                    if (listener != null) {
                        listener.onRealExamsLoaded(presetTotal, entities);
                    }
                }
            }
        });
    }

    public void loadChapters(int studentId, int subjectId) {
        showLoading();

        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/chapterExercise/querySubjectExerciseNodes");

        builder.putData("studentId", studentId);
        builder.putData("subjectId", subjectId);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("ykn", "querySubjectExerciseNodes onError: " + e.getMessage());

                hideLoading();
                showError();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("ykn", "querySubjectExerciseNodes onResponse: " + response);

                // Loading is hidden before the result is delivered, so listeners see it gone
                // whichever branch runs.
                hideLoading();
                if (response == null) {
                    notifyEmpty();
                } else {
                    // totalQuestionNum becomes the preset total that the host shows in its title.
                    int presetTotal = response.optInt("totalQuestionNum");
                    int questionDone = response.optInt("totalDoneQuestionNum");
                    JSONArray array = response.optJSONArray("firstLevelNodeList");
                    List<ChapterEntity> entities = ChapterEntity.parseJSONArray(array);

                    if (listener != null) {
                        listener.onChaptersLoaded(presetTotal, entities);
                    }
                }
            }
        });
    }

    /**
     * Implemented by the fragments that show chapters or past papers; a fragment may leave the
     * callback it does not use empty, as ChapterLeftFragment does with onRealExamsLoaded.
     */
    public interface ChapterListener {
        void onChaptersLoaded(int presetTotal, List<ChapterEntity> entities);

        void onRealExamsLoaded(int presetTotal, List<RealExamEntity> entities);

        void showError();

        void hideLoading();

        void showLoading();

        void onSuccess();
    }
}
