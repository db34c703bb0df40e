/*
 * Runs two asynchronous form POSTs for the major-choice screen and reports every outcome only
 * through the listener. The listener also serves as the Context of the requests, so it must be a
 * Context. loadMajors sends the id read from AccountUtils, and requestAccountId is what stores
 * that id. A device without an id should therefore call requestAccountId and wait for
 * onAccountIdLoaded before calling loadMajors. A failed request or a null reply always ends in
 * onNetworkError, so the screen has one failure path, and chooseMajor makes no request at all.
 */
package com.zenvetia.exam.ui;

import android.content.Context;
import android.util.Log;

import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.util.AccountUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Loads the majors of a location for MajorChooseActivity, registers the device when it has no id
 * yet, and hands a chosen major back to the screen.
 */
public class MajorPresenter {

    public interface MajorListener {
        void onMajorChosen(String type, int majorId, String majorName);

        /**
         * specials are the majors of the non-bachelor degree (专科), which the server names
         * associateMajorList; associates is the same list.
         */
        void onMajorsLoaded(List<MajorEntity> associates, List<MajorEntity> bachelors, List<MajorEntity> specials);

        void onAccountIdLoaded(long accountId);

        void onNetworkError();

        void showNetworkError();
    }

    private final MajorListener listener;

    /** The listener is the screen, which is also the context of the requests. */
    private final Context context;

    public MajorPresenter(MajorListener listener) {
        this.listener = listener;
        // The cast throws ClassCastException during construction when the listener is not a
        // Context, for example a plain object that implements only MajorListener.
        this.context = (Context) listener;
    }

    /**
     * The majors offered at the location; a null location sends none.
     */
    public void loadMajors(Integer locationId) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl(NetEnv.getExerciseBaseUrl() + "/start/getCurrentMachineMajorInfoByLocation");
        // String.valueOf sends the id as text, whatever type getUuid returns.
        builder.putData("machineId", String.valueOf(AccountUtils.getUuid(context)));
        // With no location, the parameter is left out rather than sent empty or as "null".
        if (locationId != null) {
            builder.putData("locationId", locationId);
        }
        builder.addDeviceInfo(context);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The superclass handler runs first; the failure is then logged and reported.
                super.onError(call, e, id);
                Log.i("MajorPresenter", "loadMajors onError: " + e.getMessage());
                listener.onNetworkError();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // A null reply is handled the same way as a transport failure.
                if (response == null) {
                    listener.onNetworkError();
                    return;
                }
                // optJSONArray yields null for a missing or non-array key, so an absent list
                // reaches parseJSONArray as null. Each entity is tagged BACHELOR or ASSOCIATE by
                // the list it came from.
                List<MajorEntity> bachelors = MajorEntity.parseJSONArray(response.optJSONArray("bachelorMajorList"), "BACHELOR");
                List<MajorEntity> associates = MajorEntity.parseJSONArray(response.optJSONArray("associateMajorList"), "ASSOCIATE");
                listener.onMajorsLoaded(associates, bachelors, associates);
            }
        });
    }

    /**
     * Registers the device, as the launch screen does, and stores the uuid the server hands out:
     * that uuid is the id the major requests send.
     */
    public void requestAccountId() {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/util/registeredDevice.action");
        builder.putData("os", "android");
        builder.addDeviceInfo(context);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                listener.onNetworkError();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // Both a null reply and a reply without a "data" object count as a network error.
                JSONObject data = response == null ? null : response.optJSONObject("data");
                if (data == null) {
                    listener.onNetworkError();
                    return;
                }
                // A reply without a uuid gives -1, which is still stored and reported rather than
                // treated as an error.
                long uuid = data.optLong("uuid", -1L);
                // The id is stored before the callback, so a loadMajors call started from
                // onAccountIdLoaded already finds it.
                AccountUtils.setDeviceUuid(context, uuid);
                listener.onAccountIdLoaded(uuid);
            }
        });
    }

    /**
     * The choice is kept on the device only, so it is handed back at once.
     */
    public void chooseMajor(String type, int majorId, String majorName) {
        // Runs synchronously on the caller's thread, before chooseMajor returns.
        listener.onMajorChosen(type, majorId, majorName);
    }
}
