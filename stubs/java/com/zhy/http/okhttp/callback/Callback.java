// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (the library is not served):
// only the members the app's callbacks use. RequestCall calls them on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * No validateReponse hook, unlike okhttputils; RequestCall here checks the status itself.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Runs on OkHttp's thread; an exception thrown here is delivered to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
