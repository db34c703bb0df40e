/*
 * Loads home-page data for a student by posting form requests to exercise-server endpoints and
 * hands the parsed results to the home view, or saves flags through AccountUtils. The view is the
 * Context itself when it implements the home View contract, and otherwise stays null, so each UI
 * callback below checks it first. Chapter counts, last exercise, free courses and real-exam counts
 * share one pattern. A successful response is saved in ZenvetiaDataCacheUtil under the endpoint
 * path and then parsed. On error the view gets a network-error notice and the cached copy is
 * replayed through the same parse method. The view is never cleared, so callbacks that arrive
 * later still reach it.
 */
package com.zenvetia.exam.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvetia.exam.base.DeviceInfoHelper;
import com.zenvetia.exam.entity.FreeCourseEntity;
import com.zenvetia.exam.entity.HomePageAdDialogEntity;
import com.zenvetia.exam.entity.LastExerciseEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.OSUtils;
import com.zenvetia.exam.util.ZenvetiaDataCacheUtil;
import com.zenvetia.exam.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter implements HomePageConstract.Presenter {
    /**
     * Used for request parameters, account storage and cache access; when it implements the View
     * contract it is also the view.
     */
    private Context context;
    /**
     * Stays null when the Context given to the constructor does not implement the View contract;
     * every method here guards on that.
     */
    private HomePageConstract.View view;

    public  HomePagePresenter(Context context) {
        this.context = context;

        // A plain Context is accepted, but no UI updates will happen for it.
        if (!(context instanceof HomePageConstract.View)) {
            return;
        }

        this.view = (HomePageConstract.View) context;
    }


    @Override
    public void configSetupDevice() {
        Log.i("G_C", "configSetupDevice: " + Utils.getDeviceInfo(context));

        // Registers this device as Android with the exercise server, using DeviceInfoHelper's
        // device id or OAID.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/configSetupDevice");
        builder.putData("appType", "Android");
        builder.putData("deviceId", DeviceInfoHelper.INSTANCE.getDeviceIdOrOaid(context));
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception is ignored rather than logged.
                if (e == null) {
                    return;
                }

                Log.i("G_C", "configSetupDevice onError: " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("G_C", "configSetupDevice onResponse: " + response);

                // Only rs equal to 1 marks the device as configured; any other value, including a
                // missing rs (optInt gives 0), leaves the stored flag as it was.
                if (response.optInt("rs") == 1) {
                    AccountUtils.setHasConfig(context, 1);
                }
            }
        });
    }

    /**
     * Missing keys read as 0 through optInt. The true flag tells showQuestionCount these are
     * chapter question counts; parseSubmitStats sends real-exam paper counts through the same view
     * method with false.
     */
    private void parseQuestionStats(JSONObject jsonObject) {
        int totalQuestionNum = jsonObject.optInt("totalQuestionNum");
        int totalDoneQuestionNum = jsonObject.optInt("totalDoneQuestionNum");
        if (view != null) {
            view.showQuestionCount(totalQuestionNum, totalDoneQuestionNum, true);
        }
    }

    @Override
    public void loadChapterCount(int subjectId) {
        Log.d("lwm", "getChapterCount subjectId = " + subjectId);
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/chapterExercise/querySubjectExerciseNodes");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("subjectId", subjectId);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                Log.i("zhq", "getChapterCount onError: " + e.getMessage());

                if (view != null)
                    view.showNetError();

                // The cache key is the endpoint path alone, not the subjectId. The replayed copy
                // is the last chapter response saved for any subject.
                ZenvetiaDataCacheUtil.readCache(context, "/chapterExercise/querySubjectExerciseNodes", jsonObject -> parseQuestionStats(jsonObject));
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "getChapterCount onResponse: " + response);
                if (response == null) {
                    return;
                }
                // Saved before parsing so that a later failed call can show this copy.
                ZenvetiaDataCacheUtil.saveCache(context, "/chapterExercise/querySubjectExerciseNodes", response);

                parseQuestionStats(response);

            }
        });
    }

    @Override
    public void loadAdDialog(int majorId,String majorType) {
        // A missing InstallChannel meta-data value is sent as the literal string "null" instead of
        // being left out of the form.
        String channelName = OSUtils.getMetaData(context, "InstallChannel");
        if (channelName == null) {
            channelName = "null";
        }
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/homePage/getPopupItem");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("majorId", majorId);
        builder.putData("majorType", majorType);
        builder.putData("channelType", "Android");
        builder.putData("channelName", channelName);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                Log.i("G_C", "getAdDialog onError: ");
            }

            @Override
            public void onResponse(JSONObject response, int id) {

                Log.i("G_C", "getAdDialog onResponse: " + response);

                if (response == null) {
                    return;
                }

                HomePageAdDialogEntity homePageAdDialogEntity = new HomePageAdDialogEntity();
                homePageAdDialogEntity.setPopupTitle(response.optString("popupTitle"));
                homePageAdDialogEntity.setDirectionType(response.optString("directionType"));
                homePageAdDialogEntity.setImageUrl(response.optString("imageUrl"));
                homePageAdDialogEntity.setDirectionUrl(response.optString("directionUrl"));

                // paramsMap is optional; without it the entity keeps whatever default its
                // paramsMap has.
                JSONObject paramsMapJsonObj = response.optJSONObject("paramsMap");
                if (paramsMapJsonObj != null) {
                    // Goes through the string form so parseParamsMap can flatten each value to a
                    // String; a parse failure there yields a null map.
                    Map<String, String> paramsMap = parseParamsMap(paramsMapJsonObj.toString());
                    homePageAdDialogEntity.setParamsMap(paramsMap);
                }

                // optString returns "" for a missing imageUrl, so a response without an image
                // shows no dialog at all.
                if (TextUtils.isEmpty(homePageAdDialogEntity.getImageUrl())) {
                    return;
                }

                if (view != null)
                    view.showAdDialog(homePageAdDialogEntity);
            }
        });
    }

    /**
     * Only forwards the download URL to the view; the download itself happens there.
     */
    @Override
    public void downloadUpdate(String apkUrl) {
        if (view != null) {
            view.downloadUpdate(apkUrl);
        }
    }

    /**
     * 获取最近一次练习记录的数据
     */
    @Override
    public void loadLastExercise(String majorType, int majorId) {
        // Same cache-on-success and replay-on-error pattern as the chapter counts, keyed by the
        // endpoint path.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/homePage/getLastExerciseRecord");
        builder.putData("majorId", majorId);
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("majorType", majorType);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (view != null)
                    view.showNetError();

                ZenvetiaDataCacheUtil.readCache(context, "/homePage/getLastExerciseRecord", jsonObject -> parseLastExercise(jsonObject));
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "getLastExercise onResponse: " + response);

                // The response is cached and parsed as given, with no null check here.
                ZenvetiaDataCacheUtil.saveCache(context, "/homePage/getLastExerciseRecord", response);

                parseLastExercise(response);
            }
        });
    }

    private void parseLastExercise(JSONObject response) {
        // The whole response is handed to LastExerciseEntity.parseJSONArray's sibling,
        // parseJSONObject, which picks its own fields.
        LastExerciseEntity entity = LastExerciseEntity.parseJSONObject(response);
        if (view != null) {
            view.showLastExercise(entity);
        }
    }


    private void parseSubjects(JSONObject jsonObject) {
        // Two separate arrays become the common and professional subject lists, passed to the view
        // in that order.
        List<SubjectEntity> commonSubjects = SubjectEntity.parseJSONArray(jsonObject.optJSONArray("commonSubjectQuestionList"));
        List<SubjectEntity> professionalSubjects = SubjectEntity.parseJSONArray(jsonObject.optJSONArray("professionalSubjectQuestionList"));
        if (view != null) {
            view.showSubjects(commonSubjects, professionalSubjects);
        }
    }

    /**
     * 获取学生课程列表
     */
    @Override
    public void loadSubjectList(String majorType, int majorId, int locationId) {
        // Identifies the caller by the device uuid as machineId rather than by studentId, and has
        // no cache fallback.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/getSubjectListByMajorIdAndLocationId");
        builder.putData("machineId", String.valueOf(AccountUtils.getUuid(context)));
        builder.putData("majorId", majorId);
        builder.putData("majorType", majorType);
        builder.putData("locationId", locationId);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (e != null) {
                    Log.i("G_C", "getSubjectList onError: " + e.getMessage());
                }

                // The loading indicator is hidden on both outcomes, so a failed request does not
                // leave it showing.
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "getSubjectList onResponse: " + response);
                if (view != null) {
                    view.hideLoading();
                }

                if (response == null) {
                    return;
                }

                parseSubjects(response);
            }
        });
    }

    @Override
    public void checkApkUpdate() {
        // The version reported to the server is a fixed string, not read from the installed
        // package.
        String versionName = "1.1.0.2";
        Log.i("G_C", "checkApkUpdate: " + versionName);

        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/checkLatestVersion");
        builder.putData("name", "自考尚题库");
        builder.putData("version", versionName);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("G_C", "checkApkUpdate onError: " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    return;
                }

                Log.i("G_C", "checkApkUpdate: " + response);

                int isLatest = response.optInt("isLatest");
                String downloadUrl = response.optString("downloadUrl");

                if (view != null) {
                    // The first argument is true when isLatest is 0. A response without isLatest
                    // also reads 0 through optInt and so offers the update with an empty download
                    // URL.
                    view.showUpdateDialog(isLatest == 0, downloadUrl);
                }
            }
        });
    }

    /**
     * 根据科目id获取练习历史情况
     */
    @Override
    public void loadDailyExerciseStatus(int subjectId) {
        Log.d("lwm", "subjectId = " + subjectId);

        // Without a view there is no request at all, since the result could only be shown there.
        if (view == null) {
            return;
        }


        // Shown before the request; both callbacks hide it again.
        view.showLoading();
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/dailyExercise/getDailyExerciseStatus");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("subjectId", subjectId);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view == null) {
                    return;
                }
                view.hideLoading();

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (view == null) {
                    return;
                }
                view.hideLoading();

                if (response != null) {
                    String recordId = response.optString("recordId");
                    int exerciseCount = response.optInt("exerciseCount");
                    // optString gives "null" when recordId is JSON null and "" when it is absent.
                    // Either case becomes "0", so Integer.parseInt gets 0. Other values go to
                    // parseInt as they are, so they must be decimal integers.
                    if ("null".equals(recordId) || TextUtils.isEmpty(recordId)) {
                        recordId = "0";
                    }

                    view.showDailyExerciseStatus(Integer.parseInt(recordId), exerciseCount);
                }
            }
        });
    }

    @Override
    public void loadFreeCourseList(String majorType, int majorId) {
        // Same channel handling as loadAdDialog: a missing channel is sent as "null".
        String channelName = OSUtils.getMetaData(context, "InstallChannel");
        if (channelName == null) {
            channelName = "null";
        }
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/homePage/getFreeClassListByRemoteMajorIdAndType");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("majorType", majorType);
        builder.putData("majorId", majorId);
        builder.putData("channelType", "Android");
        builder.putData("channelName", channelName);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("liwm", "onError: 请求免费课的结果：" + e);
                if (view != null)
                    view.showNetError();

                // Falls back to the last cached free-course list after signalling the network
                // error.
                ZenvetiaDataCacheUtil.readCache(context, "/homePage/getFreeClassListByRemoteMajorIdAndType", jsonObject -> parseFreeCourses(jsonObject));
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.d("liwm", "onResponse: 请求免费课的结果：" + response);

                if (response == null) {
                    return;
                }

                ZenvetiaDataCacheUtil.saveCache(context, "/homePage/getFreeClassListByRemoteMajorIdAndType", response);

                parseFreeCourses(response);
            }
        });
    }

    @Override
    public void loadConsultUrl() {
        // Sends no form data; the consult URL does not depend on the user.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/homePage/getConsultUrl");
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (e == null) {
                    return;
                }



                Log.i("G_C", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("G_C", "getConsultUrl onResponse: " + response);
                // optString gives "" when url is absent, and that empty value still overwrites the
                // stored consult URL.
                String url = response.optString("url");

                AccountUtils.setConsultUrl(context, url);
            }
        });

    }

    @Override
    public void loadRealExamCount(int subjectId) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/realExamExercise/queryRealExamPapersBySubjectId");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("subjectId", subjectId);
        // Only the first page is requested; the counts come from the total and totalSubmit fields,
        // not from the list length.
        builder.putData("pageSize", 20);//只用到返回的total字段
        builder.putData("pageNo", 1);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("zhq", "getRealExamCount onError: " + e.getMessage());

                if (view != null)
                    view.showNetError();

                // The cache key is the endpoint path alone, as in loadChapterCount.
                ZenvetiaDataCacheUtil.readCache(context, "/realExamExercise/queryRealExamPapersBySubjectId", jsonObject -> parseSubmitStats(jsonObject));
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "getRealExamCount onResponse: " + response);
                if (response == null) {
                    return;
                }

                ZenvetiaDataCacheUtil.saveCache(context, "/realExamExercise/queryRealExamPapersBySubjectId", response);

                parseSubmitStats(response);
            }
        });
    }

    private void parseSubmitStats(JSONObject jsonObject) {
        int total = jsonObject.optInt("total");//全部试卷总数
        int totalSubmit = jsonObject.optInt("totalSubmit");//已交试卷数
        if (view != null) {
            view.showQuestionCount(total, totalSubmit, false);
        }
    }

    @Override
    public void postDeviceToken() {
        // Sends the student id, uuid and push token to the push endpoint; the result code is only
        // logged.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/push/configDeviceInfo");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("uuid", AccountUtils.getUuid(context));
        builder.putData("deviceToken", AccountUtils.getDeviceToken(context));
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("G_C", "postDeviceToken onError: " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                int rs = response.optInt("rs");
                Log.i("postDeviceToken", "onResponse: " + rs);
            }
        });
    }

    @Override
    public void queryIsVip() {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        // Unlike the other requests, this path is not prefixed with the exercise base URL.
        builder.setResolvedUrl("mobile_uc/my_lesson/queryIsVIPByUserId.action");
        builder.putData("userId", AccountUtils.getUserId(context));
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "queryIsVipByUserId: " + response);

                if (response == null) {
                    return;
                }

                int isVipInt = response.optInt("isVip");
                // Only isVip equal to 1 counts as VIP; any other value, including a missing field,
                // stores false before the view is told to refresh user info.
                AccountUtils.setVip(context, isVipInt == 1);
                if (view != null) {
                    view.onUserInfoUpdated();
                }
            }
        });
    }

    /**
     * 查询当前用户是否为老师
     */
    @Override
    public void queryIsTeacher() {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.post();
        // Uses the same unprefixed path style as queryIsVip.
        builder.setResolvedUrl( "mobile_uc/my_lesson/queryIsTeacherByUserId");
        builder.putData("userId", AccountUtils.getUserId(context));
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e == null) {
                    return;
                }

                Log.i("zhq", "queryIsTeacherByUserId error: " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("zhq", "queryIsTeacherByUserId: " + response);
                if (response == null) {
                    return;
                }
                int isTeacher = response.optInt("isTeacher");
                // Mirrors queryIsVip: only 1 stores true, and the view then refreshes user info.
                AccountUtils.setTeacher(context, isTeacher == 1);

                if (view != null) {
                    view.onUserInfoUpdated();
                }
            }
        });

    }


    private void parseFreeCourses(JSONObject response) {
        // Reads the freeClassList array for both fresh and cached responses.
        List<FreeCourseEntity> freeCourseList = FreeCourseEntity.parseJSONArray(response.optJSONArray("freeClassList"));
        if (view != null) {
            view.showFreeCourses(freeCourseList);
        }
    }


    /**
     * Flattens the top-level keys of a JSON object into a String map, one entry per key. For
     * example {"id":"42"} gives id mapped to "42". Malformed JSON returns null instead of an empty
     * map.
     */
    public static Map<String, String> parseParamsMap(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            Map<String, String> result = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                result.put(key, jsonObject.getString(key));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
