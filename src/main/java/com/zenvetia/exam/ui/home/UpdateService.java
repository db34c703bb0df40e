/*
 * Asks a server whether the app should be updated and, if so, shows a dialog whose button opens
 * the returned download address. One shared instance keeps the context handed to start, which the
 * request, the dialog and openUrl all use, so start must run before openUrl. A needUpdate of 0
 * gives a forced dialog without a cancel button, 1 gives an optional one with a cancel button, and
 * any other value shows nothing.
 */
package com.zenvetia.exam.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.Utils;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdateService {
  /**
   * Replaced on every start, so a callback still pending reads the most recent context, not the
   * one its request was started with.
   */
  private Context context;
  private static UpdateService instance;

  private UpdateService() {
  }

  public static UpdateService getInstance() {
    if (instance == null) {
      instance = new UpdateService();
    }
    return instance;
  }

  private void showUpdateDialog(final String url, final int type, final String message) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setTitle("有新版本啦！")
        .setMessage(message)
        .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // A forced update shows the dialog again so it cannot be dismissed
            if (type == 0) {
              builder.show();
            }
            openUrl(url);
          }
        }).setOnCancelListener(null);
    // Other types never reach here, because isUpdateNeeded only lets 0 and 1 through; with type 0
    // the dialog cannot be closed with back or an outside touch.
    if (type == 1) {
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
      });
    } else if (type == 0) {
      builder.setCancelable(false);
    }

    builder.show();
  }

  private boolean isUpdateNeeded(int needUpdate) {
    return needUpdate == 0 || needUpdate == 1;
  }

  private void checkNewVersion() {
    ZenvetiaOkHttp.request().url("mobile_um/version/checkNewVersionV2")
        .addParam("channelCode", "SHANG_DE")
        .addParam("appCode", "SHUATI_APP")
        .addParam("sysType", "Android")
        .addParam("userId", AccountUtils.getUserId(context))
        .addParam("version", Utils.getAppVersion())
        .build()
        .execute(new JSONObjectCallback() {

          @Override
          public void onError(Call call, Exception e, int id) {
            // A failed request is only logged, so no dialog appears.
            super.onError(call, e, id);
            Log.i("ykn", "getVersionCodeForNet onError: " + e.getMessage());
          }

          @Override
          public void onResponse(JSONObject response, int id) {
            Log.i("ykn", "getVersionCodeForNet onResponse: " + response);
            // A late answer for an activity that has gone shows no dialog on its dead window.
            if (response == null || context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
              return;
            }
            // optInt yields 0 when needUpdate is absent, and 0 is the forced-update value, so a
            // reply that lacks it but has a detail object shows a forced dialog.
            int needUpdate = response.optInt("needUpdate");
            JSONObject resultObj = response.optJSONObject("detail");
            // Without a detail object there is no address or text to show, so nothing happens
            // whatever needUpdate says.
            if (resultObj != null) {
              resultObj.optInt("versionCode");
              resultObj.optString("versionName");
              String apkUrl = resultObj.optString("apkUrl");
              String versionDetail = resultObj.optString("versionDetail");
              if (isUpdateNeeded(needUpdate)) {
                showUpdateDialog(apkUrl, needUpdate, versionDetail);
              }
            }
          }
        });
  }

  public void start(Context context) {
    this.context = context;
    checkNewVersion();
  }

  public void openUrl(String apkUrl) {
    // TextUtils.isEmpty treats null and "" alike, so a reply without apkUrl opens nothing.
    if (!TextUtils.isEmpty(apkUrl)) {
      Uri uri = Uri.parse(apkUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    }
  }
}
