/*
 * Drives phone-and-password sign-in against the backend as chained form POSTs. checkAccountExists
 * asks whether the account is registered, and only when isExist is 1 does login submit the
 * credentials. A successful login stores the auth string and the user record through AccountUtils,
 * starts a request that records whether the user is a teacher, and finishes the hosting activity.
 * The presenter keeps the activity for toasts, storage and finishing. When that activity is a
 * PhoneLoginActivity, the presenter also shows and hides its loading indicator around the first
 * two requests. Callers use only checkAccountExists; the other two methods are private steps of
 * that chain.
 */
package com.zenvetia.exam.login;

import android.app.Activity;
import android.util.Log;

import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.T;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {
    private static final String TAG = "LoginPresenter";
    private Activity activity;
    /**
     * Non-null only when the constructor gets a PhoneLoginActivity. Every callback checks it
     * before showing or hiding loading, so any other activity still runs the network flow, just
     * without the indicator.
     */
    private PhoneLoginActivity loginView;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
        if (activity instanceof PhoneLoginActivity) {
            loginView = (PhoneLoginActivity) activity;
        }
    }

    /**
     * 获取用户是否为老师
     */
    private void queryIsTeacher(int userId) {
        // Sends userId as a string form field. It is called just before the activity finishes, and
        // its asynchronous response only writes the teacher flag; a success shows nothing to the
        // user.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_uc/my_lesson/queryIsTeacherByUserId");
        builder.putDataAsString("userId", userId);
        builder.build()
                .execute(new JSONObjectCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception is dropped silently, so no toast is shown with a null
                        // message.
                        if (e==null){
                            return;
                        }
                        Log.i(TAG, "queryIsTeacherByUserId error: " + e.getMessage());
                        T.show(activity, e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        Log.i(TAG, "queryIsTeacherByUserId: " + jsonObject);
                        // An empty or missing object leaves the stored teacher flag unchanged.
                        if (jsonObject==null||jsonObject.length()<1){
                            return;
                        }
                        try {
                            int  isTeacher = jsonObject.getInt("isTeacher");
                            // Only the value 1 stores true; 0, 2 or any other integer stores
                            // false.
                            AccountUtils.setTeacher(activity,isTeacher==1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 老用户登录
     */
    private void login(final String account, String password) {
        // Sends the account and password with fixed method and channel fields plus the device
        // UUID. account is final because the callback later hands it to saveUserFromJson.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/userManage/userLoginNew.action");
        builder.putData("loginAccount", account);
        builder.putData("loginPsw", password);
        builder.putData("loginMethod", "pwd");//代表密码登录
        builder.putData("channelCode", "shuatiApp");
        builder.putData("uuidParam", String.valueOf(AccountUtils.getUuid(activity)));
        builder.build()
                .execute(new JSONObjectCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loginView != null) {
                            loginView.hideLoading();//用户登录接口响应结束后调用
                        }
                        // Every transport failure shows the same fixed network-error toast rather
                        // than the exception message.
                        T.show(activity, "网络连接异常");
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The base onBefore runs before the indicator is shown, keeping the
                        // superclass's request handling first.
                        super.onBefore(request, id);
                        if (loginView != null) {
                            loginView.showLoading();//用户登录接口调用时
                        }
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        // the response carries the auth token, so its body is not logged
                        Log.i(TAG, "login: response received");
                        if (jsonObject == null) {
                            return;
                        }
                        try {
                            // rs 0 means the login was rejected, and resultMessage is then a plain
                            // string shown as a toast. On success the same key holds a JSON
                            // object, read further down. A missing rs aborts the whole handler.
                            int rs = jsonObject.getInt("rs");
                            if (rs == 0) {
                                String resultMessage = jsonObject.getString("resultMessage");
                                T.show(activity, resultMessage);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // A missing userAuth is only logged, so the user record is still saved and
                        // the activity still finishes.
                        try {
                            String userAuth = jsonObject.getString("userAuth");
                            AccountUtils.setUserAuth(activity.getApplicationContext(), userAuth);
                        } catch (Exception e) {
                            Log.e("LoginPresenter", "{login} getString(\"userAuth\") exception : "
                                    + e.getMessage());
                        }
                        try {
                            JSONObject loginJson = jsonObject.getJSONObject("resultMessage");
                            if (loginJson == null) {
                                return;
                            }
                            // userId is read before anything is saved. If it is missing, storing
                            // the user, the teacher query and finish are all skipped, and the
                            // login screen stays open.
                            int userId = loginJson.getInt("userId");
                            AccountUtils.saveUserFromJson(activity, loginJson, account);
                            queryIsTeacher(userId);
                            // The login screen closes only after the user record has been saved
                            // and the teacher query has been sent.
                            activity.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 请求后台判断此用户是新/老用户，老用户则继续登录
     */
    public void checkAccountExists(final String account, final String password) {
        // This is the existence check that gates login. Only the account is posted here; the
        // password is held in the closure until login is called.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/checkAccountIsExist.action");
        builder.putData("account", account);
        builder.build()
                .execute(new JSONObjectCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        T.show(activity, e.getMessage());
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        // The base onError runs after the toast and the indicator cleanup.
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (loginView != null) {
                            loginView.showLoading();
                        }
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (jsonObject == null) {
                            return;
                        }
                        Log.i("jsonObject", jsonObject.toString());
                        try {
                            int isExist = jsonObject.getInt("isExist");
                            // Only 1 proceeds to login; any other value shows the not-registered
                            // toast. On the login path, hideLoading above runs first, and login's
                            // own onBefore then shows the indicator again.
                            if (isExist == 1) {//1是老用户
                                login(account, password);
                            } else {
                                T.show(activity, "手机号码未注册");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
