/*
 * Exposes native functions to the page's JavaScript under the name the activity registers.
 * doAction handles page commands (set title, close window). getData hands out the signed-in user's
 * profile, device details and an encrypted token. gotoNative takes navigation requests, and any
 * unknown action or name shows an update prompt. The WebView calls these methods off the UI
 * thread, so UI work is posted to the activity, and every getData call first asks the activity
 * whether the page now shown is trusted.
 */
package com.zenvetia.exam.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvetia.exam.net.security.AESEncryption;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class JSBridge {
    private Context context;
    private ZenvetiaWebActivity activity;


    /**
     * The context must be the ZenvetiaWebActivity itself, because any other context makes the cast
     * throw.
     */
    JSBridge(Context context, WebView webView) {
        this.context = context;
        activity = (ZenvetiaWebActivity) this.context;
    }

    /**
     * Shown for any action or name this version does not know, asking the user to update the app.
     */
    private void showUpdateToast() {
        Toast.makeText(context, "请更新至最新版本app", Toast.LENGTH_SHORT).show();
    }

    /**
     * A missing or non-string "title" falls back to the default name, while an empty title leaves
     * the current one. For example, {"title":""} changes nothing and {} sets the default.
     */
    private void setTitleFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String title = "示例学堂";
        try {
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            title = "示例学堂";
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final String titleCopy = title;
        // Bridge calls arrive on a WebView thread, so the view update is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setTitleText(titleCopy);
            }
        });
    }

    @JavascriptInterface
    public void doAction(String actionName, String jsonParams, String jsonUserParams) {
        // A null action is ignored, and unparsable user params stay null, which makes
        // actionSetTitle return without effect.
        if (actionName == null) {
            return;
        }

        if (jsonParams != null) {
            try {
                new JSONObject(jsonParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonUserParam = null;
        if (jsonUserParams != null) {
            try {
                jsonUserParam = new JSONObject(jsonUserParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("G_C", "doAction: " + actionName);

        switch (actionName) {
            case "actionSetTitle":
                if (jsonUserParam == null) {
                    return;
                }
                setTitleFromJson(jsonUserParam);
                break;
            case "closeWindow":
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                showUpdateToast();
        }

    }

    @JavascriptInterface
    public String getData() {
        return getData(null);
    }

    @JavascriptInterface
    public String getData(String name) {
        return getData(name, null);
    }

    @JavascriptInterface
    public String getData(String name, String jsonParams) {
        // Pages whose origin differs from the start url get an empty string before any account
        // data is read.
        if (!activity.isTrustedPage()) {
            return "";
        }
        String result = "";
        String encryptedUserId = "";
        // Computed for both paths; if encryption fails it stays empty and the page still gets the
        // other fields.
        try {
            encryptedUserId = AESEncryption.encrypt(AccountUtils.getUserId(context), AESEncryption.secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null name returns one object with userInfo, deviceInfo and token, and a logged-out
        // user gets an empty string.
        if (name == null) {
            if (!AccountUtils.isLoggedIn(context)) {
                return "";
            }

            JSONObject data = new JSONObject();


            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("userName", AccountUtils.getUserName(context));
                userInfo.put("userId", AccountUtils.getUserId(context));
                userInfo.put("encryptedUserId", encryptedUserId);

                userInfo.put("mobile", AccountUtils.getMobile(context));
                userInfo.put("FEMALE", AccountUtils.getSex(context));
                userInfo.put("nickName", AccountUtils.getNickName(context));
                userInfo.put("isTeacher", AccountUtils.isTeacher(context) ? "true" : "false");
                userInfo.put("address", AccountUtils.getAddress(context));
                userInfo.put("birthday", AccountUtils.getBirthday(context));
                userInfo.put("district", AccountUtils.getAddress(context));
                userInfo.put("isVip", AccountUtils.isVip(context) ? "true" : "false");
                // If any put above throws, userInfo is left out of data while deviceInfo and token
                // are still added.
                data.put("userInfo", userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject deviceInfo = new JSONObject();
            try {
                deviceInfo.put("osVersion", "android-" + Build.VERSION.SDK_INT);
                deviceInfo.put("appVersion", Utils.getAppVersion());
                data.put("deviceInfo", deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The token is the stored mobile value encrypted with primaryKey; if encryption fails
            // the token key is absent.
            String token = AccountUtils.getMobile(context);
            try {
                data.put("token", AESEncryption.encrypt(token, AESEncryption.primaryKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data.toString();
        }

        JSONObject data = new JSONObject();
        // Every named part needs a signed-in user, so logged-out callers get an empty string for
        // any name.
        switch (name) {
            case "userInfo":
                if (!AccountUtils.isLoggedIn(context)) {
                    return "";
                }
                try {
                    data.put("userName", AccountUtils.getUserName(context));
                    data.put("userId", AccountUtils.getUserId(context));
                    data.put("encryptedUserId", encryptedUserId);


                    data.put("mobile", AccountUtils.getMobile(context));
                    data.put("FEMALE", AccountUtils.getSex(context));
                    data.put("nickName", AccountUtils.getNickName(context));
                    data.put("isTeacher", AccountUtils.isTeacher(context) ? "true" : "false");
                    data.put("address", AccountUtils.getAddress(context));
                    data.put("birthday", AccountUtils.getBirthday(context));
                    data.put("district", AccountUtils.getAddress(context));
                    data.put("isVip", AccountUtils.isVip(context) ? "true" : "false");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = data.toString();
                break;
            case "deviceInfo":
                if (!AccountUtils.isLoggedIn(context)) {
                    return "";
                }
                try {
                    data.put("osVersion", "android-" + Build.VERSION.SDK_INT);
                    data.put("appVersion", Utils.getAppVersion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = data.toString();
                break;
            // Unlike the other names, this one returns the bare encrypted string rather than JSON,
            // or an empty string if encryption fails.
            case "token":
                if (!AccountUtils.isLoggedIn(context)) {
                    return "";
                }
                String token = AccountUtils.getMobile(context);
                try {
                    result = AESEncryption.encrypt(token, AESEncryption.primaryKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An unknown name shows the update prompt to signed-in users and returns the empty
            // result.
            default:
                if (!AccountUtils.isLoggedIn(context)) {
                    return "";
                }
                showUpdateToast();
                break;
        }
        return result;
    }

    @JavascriptInterface
    public void gotoNative(String name) {
        // The one-argument form passes an empty JSON query.
        gotoNative(name, "{}");
    }

    @JavascriptInterface
    public void gotoNative(String name, String jsonQuery) {
        if (name == null) {
            return;
        }
        // gotoSignin returns at once and gotoLogin only parses its query, printing any parse
        // error; other names show the update prompt.
        switch (name) {
            case "gotoSignin":
                break;
            case "gotoLogin":
                try {
                    new JSONObject(jsonQuery);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                showUpdateToast();
                break;
        }
    }
}
