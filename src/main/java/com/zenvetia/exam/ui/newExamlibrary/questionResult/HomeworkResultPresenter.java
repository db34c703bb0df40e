/*
 * Fetches a real-exam exercise result for one record and reports it to a single listener, toggling
 * the activity's loading indicator around the request. loadResult shows loading and posts the
 * student id, record id and device info. Whatever the outcome, loading is hidden before the
 * listener is told. A network error, a null JSON body and a failed parse all go to onFailure; only
 * a parsed entity reaches onResult. The activity and the listener are both optional; without a
 * listener the outcome is dropped.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.content.Context;
import android.util.Log;

import com.zenvetia.exam.entity.NewHomeworkResultEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.util.AccountUtils;

import okhttp3.Call;

import org.json.JSONObject;

/***
 * 作业的presenter
 */

public class HomeworkResultPresenter {
    private Context context;
    /**
     * Used only to show and hide loading; both uses are null-checked.
     */
    private NewHomeWorkResultActivity activity;

    private HomeworkActivityResultListener listener;

    public HomeworkResultPresenter(Context context, NewHomeWorkResultActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Each call shows loading once; exactly one of the two callbacks hides it again.
     */
    public void loadResult(int recordId) {
        if(null != activity){
            activity.showLoading();
        }
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/realExamExercise/queryRealExamExerciseResult");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("recordId", recordId);
        builder.addDeviceInfo(context);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("exam_result", "onError: " + e);
                if(null != activity){
                    activity.hideLoading();
                }
                if (null != listener) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                Log.d("exam_result", "onResponse: ");

                if (null != activity) {
                    activity.hideLoading();
                }

                // A null body is treated like a network error.
                if (jsonObject == null) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    return;
                }
                // A null parse also becomes onFailure, so onResult never receives null here,
                // unlike ExamDialogResultPresenter.
                NewHomeworkResultEntity entity = NewHomeworkResultEntity.parseJSONObject(jsonObject);
                if (entity == null) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    return;
                }
                if (null != listener) {
                    listener.onResult(entity);
                }
            }
        });

    }

    public interface HomeworkActivityResultListener {
        void onResult(NewHomeworkResultEntity entity);

        void onFailure();
    }

    public void setListener(HomeworkActivityResultListener listener) {
        this.listener = listener;
    }
}
