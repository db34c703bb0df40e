/*
 * Runs the splash screen. On creation it fires a device-registration request without waiting for
 * it, then shows a countdown. The countdown ending, or a tap on the timer text, calls skipSplash.
 * skipSplash hands over to the permission check, which routes back into
 * showRationaleForPermission, ensurePermissionsThenGoHome, retryGotoHomepage or gotoHomepage.
 * gotoHomepage leaves the splash, opening either the area chooser or the home page and finishing
 * this activity.
 */
package com.zenvetia.exam.launching

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zenvetia.exam.R
import com.zenvetia.exam.base.BaseActivity
import com.zenvetia.exam.base.BaseDialog
import com.zenvetia.exam.base.DeviceInfoHelper
import com.zenvetia.exam.base.PremissionUtils
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback
import com.zenvetia.exam.ui.area.ChooseAreaActivity
import com.zenvetia.exam.ui.home.HomePageActivity
import com.zenvetia.exam.ui.major.MajorDaoUtils
import com.zenvetia.exam.util.AccountUtils
import com.zenvetia.exam.util.LocationInfo
import com.zenvetia.exam.util.NetworkUtil
import com.zenvetia.exam.util.Utils

import okhttp3.Call

import org.json.JSONObject

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class LaunchingActivity : BaseActivity() {
    private val SPLASH_DELAY_MILLIS: Long = 3000
    /**
     * Held so onStop can cancel it and onRestart can start it again.
     */
    private var countDownTimer: CountDownTimer? = null

    // The screen has its own header: no base bar.
    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is started before the layout is set, and the countdown proceeds whatever
        // its outcome.
        registerDeviceUuid()
        setContentView(R.layout.activity_launching)
        bindSkipClick()
        startCountdown()
    }

    private fun registerDeviceUuid() {
        val registerDeviceHandler = Handler()
        // An array cell lets the anonymous callback change a count that carries over across
        // retries, since the same callback object is passed to each new request.
        val retryCount = intArrayOf(0)
        registerDevice(this, object : JSONObjectCallback() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                Log.e("LaunchingActivity", "{registerDeviceUUID} onError: " + e.message)
                // The delay uses the count before it is increased, so failures lead to retries
                // after 0, 5, 10, 15 and 20 seconds. After five retries, errors are only logged.
                if (retryCount[0] < 5) {
                    registerDeviceHandler.postDelayed({
                        retryCount[0]++
                        registerDevice(this@LaunchingActivity, this)
                    }, (retryCount[0] * 5000).toLong())
                }
            }

            override fun onResponse(response: JSONObject?, id: Int) {
                Log.i("LaunchingActivity", "{registerDeviceUUID} success--->$response")
                if (response == null) return
                val data = response.optJSONObject("data")
                data?.let {
                    // A data object without uuid still stores -1 as the device UUID; a response
                    // without a data object stores nothing.
                    val uuid =  it.optLong("uuid", -1L)
                    AccountUtils.setDeviceUuid(this@LaunchingActivity, uuid)
                }
            }
        })
    }

    private fun bindSkipClick() {
        // Tapping the countdown text skips the wait through the same path as the timer finishing.
        findViewById<TextView>(R.id.tv_timer_launching_act)
            .setOnClickListener { skipSplash(this) }
    }

    private fun startCountdown() {
        // Runs SPLASH_DELAY_MILLIS plus 200 ms, 3200 ms in all, with 1000 ms ticks, so the shown
        // seconds run about 3, 2, 1 before onFinish.
        countDownTimer = object : CountDownTimer(
            SPLASH_DELAY_MILLIS + 200,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates; 2199 ms left shows 2.
                val leftSeconds = (millisUntilFinished / 1000).toInt()
                Log.i("LaunchingActivity", "onTick : millisUntilFinished=$millisUntilFinished")
                val timerView = findViewById<TextView>(R.id.tv_timer_launching_act)
                timerView.text = getString(R.string.splash_timer, leftSeconds)
            }

            override fun onFinish() {
                skipSplash(this@LaunchingActivity)
            }
        }.also { it.start() }
    }

    /**
     * Called when a rationale is due. Only phone state and storage are checked here. If either is
     * missing, the dialog's confirm button calls request.proceed() to ask for all four permissions
     * again. If both are held, it goes home even without the location permissions.
     */
    fun showRationaleForPermission(request: PermissionRequest) {
        if (!PermissionUtils.hasSelfPermissions(
                this,
                *arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            showDialog("请允许获取存储空间等权限", "我们需要获取存储空间，为您存储个人信息；否则您将无法正常使用自考尚题库。") { request.proceed() }
        } else {
            gotoHomepage()
        }
    }


    /**
     * Builds a centered BaseDialog whose only configured button runs positiveAction.
     */
    private fun showDialog(title: String, msg: String, positiveAction: () -> Unit) {
        val builder: BaseDialog.Builder = BaseDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setGravity(Gravity.CENTER)
        builder.setPositiveText("确定")
        builder.setPositiveListener(View.OnClickListener { positiveAction() })
        builder.build().show()
    }

    fun retryGotoHomepage() {
        skipSplash(this)
    }

    /**
     * Reached after a denial when no rationale is due. If phone state or storage is still missing,
     * the dialog sends the user to the app settings screen with request code SHOW_SETTING;
     * otherwise it goes home.
     */
    fun ensurePermissionsThenGoHome() {
        if (!PermissionUtils.hasSelfPermissions(this, *arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            showDialog("请允许获取存储空间等权限", "由于无法获取存储等权限，不能正常运行，请开启权限后再使用自考尚题库。<br>设置路径：系统设置->自考尚题库-> 权限") {
                val intent = PremissionUtils.getSettingIntent(this)
                startActivityForResult(intent, SHOW_SETTING)
            }
        } else {
            gotoHomepage()
        }
    }

    fun gotoHomepage() {
        // Location is started on every way out of the splash.
        LocationInfo.getInstance().startLocating(this)
        // With the area flag set, the chosen major and subject are read only for the log and the
        // area chooser opens; otherwise the home page opens.
        val intent = if (AccountUtils.isAreaFlag(this)) {
            val major = MajorDaoUtils.getChosenMajor(this)
            val subject = MajorDaoUtils.getChosenSubject(this)
            Log.d("dev", "chosenMajor = $major subject = $subject ")
            Intent(this@LaunchingActivity, ChooseAreaActivity::class.java)
        } else {
            Intent(this@LaunchingActivity, HomePageActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish()

    }

    override fun onRestart() {
        super.onRestart()
        // CountDownTimer.start begins again from the full 3200 ms, so coming back to the screen
        // restarts the whole countdown.
        countDownTimer?.start()
    }

    override fun onStop() {
        super.onStop()
        // Stops the timer so onFinish cannot navigate while the activity is hidden.
        countDownTimer?.cancel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the dispatcher, which acts only on REQUEST_GOTOHOMEPAGE.
        onRequestPermissionsResultCheck(requestCode, grantResults)
    }

    companion object {
        /**
         * Posts a form to login/util/registeredDevice.action. On API Q and above the imei and
         * serialNumber fields carry the fallback values. Every identifier is read again on each
         * retry.
         */
        private fun registerDevice(activity: LaunchingActivity, callback: JSONObjectCallback) {
            val builder = ZenvetiaOkHttp.newPostFormBuilder()
            builder.setResolvedUrl("login/util/registeredDevice.action")
            builder.putData("imei", DeviceInfoHelper.getDeviceIdOrDefault(activity))
            builder.putData("oaid", DeviceInfoHelper.getOaid(activity))
            builder.putData("androidId", DeviceInfoHelper.getAndroidId(activity))
            builder.putData("macAddress", NetworkUtil.getMacAddress())
            builder.putData("serialNumber", DeviceInfoHelper.getSimSerialNumber(activity))
            builder.putData("deviceModel", DeviceInfoHelper.getDeviceModel())
            builder.putData("os", "android")
            builder.putData("regId", AccountUtils.getPushToken(activity))
            builder.putData("appSiteId", Utils.getAppSiteId(activity))
            builder.addDeviceInfo(activity)
            builder.addLocationParams(activity)
            builder.build().execute(callback)
        }

        /**
         * Request code for the settings screen opened from ensurePermissionsThenGoHome.
         */
        private const val SHOW_SETTING = 11
        private fun skipSplash(activity: LaunchingActivity) {
            activity.gotoHomepageWithPermissionCheck()
        }

    }
}
