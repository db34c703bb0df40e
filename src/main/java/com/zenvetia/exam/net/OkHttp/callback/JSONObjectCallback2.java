/*
 * Variant of JSONObjectCallback without the rs check: parsing only converts the body to a
 * JSONObject, so a refused answer still reaches onResponse. onError, which only logs, sees only
 * parse and network failures.
 */
package com.zenvetia.exam.net.OkHttp.callback;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands over the server's whole answer, {"rs": ..., "resultMessage": ...} and any other fields,
 * whatever rs says; the caller reads rs itself. Only an answer that is no JSON object goes to
 * onError.
 */
public abstract class JSONObjectCallback2 extends Callback<JSONObject> {
    private static final String TAG = "JSONObjectCallback2";

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        // A body that is not a JSON object makes the JSONObject constructor throw a JSONException.
        return new JSONObject(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, "request failed: " + (e == null ? "" : e.getMessage()));
    }

    @Override
    public abstract void onResponse(JSONObject response, int id);
}
