/*
 * Collects form fields in insertion order and turns them into a POST RequestCall in build. All the
 * put and add methods end in putData, which skips a null key or value and otherwise stores
 * String.valueOf of the value. addDeviceInfo and addLocationParams add fixed groups of fields. The
 * url may be set at any point before build, which resolves it through NetEnv.
 */
package com.zenvetia.exam.net.OkHttp;

import android.content.Context;
import android.os.Build;

import com.zenvetia.exam.net.NetEnv;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.Utils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Collects the url and the form fields of one POST request. Values are sent as their string form;
 * a null value leaves its field out. A relative url is resolved on NetEnv's base url.
 */
public class ZenvetiaPostFormBuilder {
    private String url;
    private Context context;
    /**
     * LinkedHashMap keeps the order of first insertion, and that is the order of the fields in the
     * form body; putting an existing key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public ZenvetiaPostFormBuilder setResolvedUrl(String url) {
        this.url = url;
        return this;
    }

    public ZenvetiaPostFormBuilder url(String url) {
        return setResolvedUrl(url);
    }

    public ZenvetiaPostFormBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ZenvetiaPostFormBuilder putData(String key, Object value) {
        // Example: putData("page", 2) stores "2", while a later putData("page", null) leaves that
        // "2" in place.
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public ZenvetiaPostFormBuilder putDataAsString(String key, int value) {
        return putData(key, String.valueOf(value));
    }

    public ZenvetiaPostFormBuilder putParams(String key, Object value) {
        return putData(key, value);
    }

    public ZenvetiaPostFormBuilder addParam(String key, Object value) {
        return putData(key, value);
    }

    public ZenvetiaPostFormBuilder addIntParam(String key, int value) {
        return putData(key, value);
    }

    /**
     * The device and app the request comes from: osVersion, appVersion, deviceModel and platform.
     */
    public ZenvetiaPostFormBuilder addDeviceInfo(Context context) {
        if (context != null) {
            this.context = context;
        }
        putData("platform", "android");
        putData("osVersion", Build.VERSION.RELEASE);
        putData("appVersion", Utils.getAppVersion());
        // A deviceModel the caller put earlier is kept; the other three fields are overwritten on
        // every call.
        if (!params.containsKey("deviceModel")) {
            putData("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);
        }
        return this;
    }

    /**
     * The located province, city and "lng;lat" stored by LocationInfo ("" before a fix).
     */
    public ZenvetiaPostFormBuilder addLocationParams(Context context) {
        // Without a context nothing is added, not even empty location fields.
        if (context == null) {
            return this;
        }
        this.context = context;
        putData("provinceName", AccountUtils.getProvinceName(context));
        putData("cityName", AccountUtils.getCityName(context));
        putData("latlng", AccountUtils.getLatLng(context));
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(NetEnv.resolve(url))
                .post(form.build())
                .build();
        return new RequestCall(request, 0);
    }
}
