/*
 * Turns the response body into a JSONObject during the library's parse step, so onResponse
 * receives only accepted payloads. An answer with no rs field counts as accepted. onError only
 * logs, so a subclass that must react to a refused answer or a network failure overrides it, and a
 * ServerException there carries the refusing rs.
 */
package com.zenvetia.exam.net.OkHttp.callback;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands over the payload of the server's answer {"rs": 1, "resultMessage": {...}}: the
 * resultMessage object (or the whole answer when resultMessage is no object). An answer whose rs is
 * not 1, or that is no JSON object, goes to onError with the server's resultMessage as the
 * exception's message.
 */
public abstract class JSONObjectCallback extends Callback<JSONObject> {
    private static final String TAG = "JSONObjectCallback";

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in one go here, and an OkHttp body cannot be read a second time.
        JSONObject body = new JSONObject(response.body().string());
        // Example: an answer with "rs":0 throws a ServerException with rs 0, while an answer that
        // has no rs key at all passes on to the payload step.
        if (body.has("rs") && body.optInt("rs") != 1) {
            throw new ServerException(body.optInt("rs"), body.optString("resultMessage"));
        }
        JSONObject payload = body.optJSONObject("resultMessage");
        return payload != null ? payload : body;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, "request failed: " + (e == null ? "" : e.getMessage()));
    }

    @Override
    public abstract void onResponse(JSONObject response, int id);

    /** An answer the server refused: rs is its code, the message its resultMessage. */
    public static class ServerException extends Exception {
        public final int rs;

        public ServerException(int rs, String message) {
            super(message);
            this.rs = rs;
        }
    }
}
