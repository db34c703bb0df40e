/*
 * Drives phone sign-up for SignUpActivity through a chain of asynchronous form POSTs, and each
 * JSON callback updates the activity or AccountUtils. checkAccount first asks whether the number
 * is registered. A registered number gets a confirm dialog; otherwise an SMS or voice code is
 * requested and the countdown starts. verifySms trades the entered code for an SMS token, and
 * signUp creates the account with it. On success signUp saves the user, logs in again with the
 * password and closes the page, and that login stores the auth token and then looks up the teacher
 * flag.
 */
package com.zenvetia.exam.login;

import android.text.TextUtils;
import android.util.Log;

import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.T;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpPresenter {
    private SignUpActivity activity;
    private static final String logTag = "SignUpPresenter";

    public SignUpPresenter(SignUpActivity activity) {
        this.activity = activity;
    }

    /**
     * Only an isTeacher of exactly 1 stores true; 0, 2 or any other number store false.
     */
    private void queryIsTeacher(int userId) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_uc/my_lesson/queryIsTeacherByUserId");
        builder.putDataAsString("userId", userId);
        builder.build().execute(new JSONObjectCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception has no message to show, so the error is dropped without a
                // toast.
                if (e == null) {
                    return;
                }
                Log.i(logTag, "queryIsTeacherByUserId error: " + e.getMessage());
                T.show(activity, e.getMessage());
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                Log.i(logTag, "queryIsTeacherByUserId: " + object);
                // An empty object is skipped; one with other keys but no isTeacher makes getInt
                // throw, which leaves the stored flag unchanged.
                if (object != null && object.length() >= 1) {
                    try {
                        int isTeacher = object.getInt("isTeacher");
                        AccountUtils.setTeacher(activity, isTeacher == 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the same endpoint as signUp with the "pwd" method, but takes the account from the
     * mobile number stored in AccountUtils rather than from a parameter.
     */
    private void loginWithPassword(String password) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/userManage/userLoginNew.action");
        builder.putData("loginAccount", AccountUtils.getMobile(activity));
        builder.putData("loginPsw", password);
        builder.putData("loginMethod", "pwd");
        builder.putData("channelCode", "shuatiApp");
        builder.putData("uuidParam", String.valueOf(AccountUtils.getUuid(activity)));
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(activity, e.getMessage());
                if (e != null) {
                    Log.e(logTag, "onError numberExist: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                Log.i(logTag, "login: " + object);
                try {
                    if (object == null) {
                        return;
                    }
                    // Only rs equal to 1 stores the auth token; a missing rs or userAuth is logged
                    // and user data is still read below.
                    int rs = object.getInt("rs");
                    if (rs == 1) {
                        String userAuth = object.getString("userAuth");
                        AccountUtils.setUserAuth(activity.getApplicationContext(), userAuth);
                    }
                } catch (Exception e) {
                    Log.e("SignUpPresenter", "{login} getString(\"userAuth\") exception : " + e.getMessage());
                }

                // Runs whatever rs was, so user data is saved regardless of status; a missing or
                // non-object resultMessage throws and skips saving and the teacher query.
                try {
                    JSONObject resultJson = object.getJSONObject("resultMessage");
                    if (resultJson == null) {
                        return;
                    }
                    // Read before saving, so a missing userId skips both saveUserFromJson and
                    // queryIsTeacher.
                    int userId = resultJson.getInt("userId");
                    AccountUtils.saveUserFromJson(activity, resultJson, AccountUtils.getMobile(activity));
                    queryIsTeacher(userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends type 0 for an SMS code; a successful reply (rs 1) is only logged, and the countdown is
     * started by the caller.
     */
    private void sendSmsCode(String account) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/util/sendSMS.action");
        builder.putData("mobile", account);
        builder.putDataAsString("type", 0);
        builder.putData("nationCode", "");
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failure shows the same fixed network-error text, whatever the exception
                // says.
                T.show(activity, "网络连接异常");
                if (e != null) {
                    Log.e(logTag, "onError numberExist: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                if (object == null) {
                    return;
                }
                Log.i(logTag, object.toString());
                try {
                    int rs = object.getInt("rs");
                    if (rs == 1) {
                        Log.i(logTag, "验证码发送成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An isExist of 1 means the number is registered and the user is asked to confirm; any other
     * value sends a code. type 0 picks SMS and 1 picks voice; any other type sends nothing, yet
     * the countdown still starts.
     */
    private void checkAccountExists(final String account, final int type) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/checkAccountIsExist.action");
        builder.putData("account", account);
        builder.build().execute(new JSONObjectCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                T.show(activity, e.getMessage());
                if (e != null) {
                    Log.e(logTag, "onError numberExist: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                if (object == null) {
                    return;
                }
                Log.i(logTag, "numberExist: " + object.toString());
                try {
                    int isExist = object.getInt("isExist");
                    if (isExist == 1) {
                        // 账号已经存在
                        activity.showPhoneConfirmDialog(account);
                    } else {
                        if (type == 0) {
                            sendSmsCode(account);
                        }
                        else if (type == 1) {
                            sendVoiceCode(account);
                        }
                        // Started right after the request is issued and before its reply, so the
                        // countdown runs even if sending fails.
                        activity.startCountDown();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The reply is logged and its resultMessage read, but nothing on screen changes either way.
     */
    private void sendVoiceCode(String account) {
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/voiceMsgVerification.action");
        builder.putData("mobile", account);
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(activity, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                if (object == null) {
                    return;
                }
                Log.i(logTag, "sendVoiceAuthCode : " + object);
                try {
                    int resultMessage = object.getInt("resultMessage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkAccount(String account, int type) {
        checkAccountExists(account, type);
    }

    /**
     * 验证短信
     *
     * @param account
     * @param code
     */
    public void verifySms(final String account, String code, final String password) {
        // The dialog stays up across this request and the following signUp; it closes on error, on
        // a missing token, or when signUp answers.
        activity.showLoadingDialog();
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/util/checkSMS.action");
        builder.putData("mobile", account);
        builder.putData("code", code);
        builder.build().execute(new JSONObjectCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                activity.dismissLoadingDialog();
                super.onError(call, e, id);
                Log.i(logTag, "checkSMS onError : " + e.getMessage());
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                Log.i(logTag, "checkSMS: " + object.toString());
                // optString gives an empty string for an absent key, so a missing token and a
                // blank one both count as a wrong code.
                String token = object.optString("smsToken");
                if (!TextUtils.isEmpty(token)) {
                    signUp(account, token, password);
                } else {
                    activity.showVerifyCodeError(); // 短信验证失败
                    activity.dismissLoadingDialog();
                }

            }
        });

    }

    /**
     * 注册
     *
     * @param mobile
     * @param smsToken
     * @param password
     */
    public void signUp(final String mobile, String smsToken, final String password) {
        // Creates the account by logging in with the SMS token and buildAccount set, plus device
        // and location fields taken from the activity.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/userManage/userLoginNew.action");
        builder.putData("loginAccount", mobile);
        builder.putData("loginSMSToken", smsToken);
        builder.putData("loginPsw", password);
        builder.putData("loginMethod", "code");
        builder.putData("buildAccount", true);
        builder.putData("appSiteId", "YOUR_APP_SITE_ID");
        builder.putData("channel", "android_app");
        builder.addDeviceInfo(activity);
        builder.addLocationParams(activity);
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                activity.dismissLoadingDialog();
                T.show(activity, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                // Closed first so every path below, early returns included, clears the dialog
                // opened in verifySms.
                activity.dismissLoadingDialog();
                Log.i(logTag, "onResponse: sign up" + object);
                try {
                    if (object == null) {
                        return;
                    }
                    int rs = object.getInt("rs");
                    // Only rs 0 is a failure, with resultMessage as its text; any other rs value
                    // is treated as success.
                    if (rs == 0) {
                        String resultMessage = object.getString("resultMessage");
                        T.show(activity, resultMessage);
                        return;
                    } else {
                        try {
                            String userAuth = object.getString("userAuth");
                            AccountUtils.setUserAuth(activity.getApplicationContext(), userAuth);
                        } catch (Exception e) {
                            Log.e("SignUpPresenter", "{login} getString(\"userAuth\") exception : " + e.getMessage());
                        }
                        try {
                            JSONObject resultJson = object.getJSONObject("resultMessage");
                            if (resultJson == null) {
                                return;
                            }
                            AccountUtils.saveUserFromJson(activity, resultJson, mobile);
                            // Logs in again with the password to store a fresh token and the
                            // teacher flag; finishPage is called straight after that request is
                            // issued.
                            loginWithPassword(password);
                            activity.finishPage();
                        } catch (JSONException e) {
                            // Reached when resultMessage is not a JSON object, e.g. plain text;
                            // that text is shown, or "注册失败" if there is none.
                            T.show(activity, object.optString("resultMessage", "注册失败"));
                        }
                    }
                } catch (JSONException e) {
                    T.show(activity, object.optString("resultMessage", "注册失败"));
                }
            }
        });

    }

}
