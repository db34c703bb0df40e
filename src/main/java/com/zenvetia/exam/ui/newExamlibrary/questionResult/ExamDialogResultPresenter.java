/*
 * Posts a chapter-exercise result request for one record and reports the outcome to a single
 * listener registered through setListener. loadResult sends the logged-in student's id, the record
 * id and device info as a form POST. On an error the listener gets onFailure; on a response it
 * gets onSuccess first and then onResult with the parsed entity. Every callback checks the
 * listener for null, so a listener set after the response arrives never hears about it.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.content.Context;
import android.util.Log;

import com.zenvetia.exam.entity.ExamDialogResultEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.util.AccountUtils;

import okhttp3.Call;

import org.json.JSONObject;

/***
 * 考试结果:
 */

public class ExamDialogResultPresenter {
    private Context context;

    private ExamDialogResultListener listener;

    public ExamDialogResultPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the outcome only reaches the caller later through the listener callbacks.
     */
    public void loadResult(int recordId) {

        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/chapterExercise/getChapterExerciseResult");
        builder.putData("studentId", AccountUtils.getUserIdValue(context));
        builder.putData("recordId", recordId);
        builder.addDeviceInfo(context);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("exam_result", "onError: " + e);
                if (null != listener) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                Log.d("exam_result", "onResponse: 随堂考结果页请求数据成功");
                if (null != listener) {
                    // onSuccess fires before parsing, so a listener can show its result views even
                    // when parsing then yields null; the entity goes to onResult without a null
                    // check here.
                    listener.onSuccess();
                    ExamDialogResultEntity entity = ExamDialogResultEntity.parseJSONObject(jsonObject);

                    if (null != listener) {
                        listener.onResult(entity);
                    }
                }
            }
        });
    }

    public interface ExamDialogResultListener {
        void onResult(ExamDialogResultEntity entity);

        void onFailure();

        void onSuccess();
    }

    public void setListener(ExamDialogResultListener listener) {
        this.listener = listener;
    }
}
