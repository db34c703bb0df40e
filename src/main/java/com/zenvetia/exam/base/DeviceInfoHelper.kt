/*
 * Collects device identifiers, and each reader returns a string even when a lookup fails. The two
 * telephony readers share one gate. A null context, or API level Q or newer, returns the fallback
 * without touching TelephonyManager. Otherwise READ_PHONE_STATE is checked through hasPermission
 * before the service is queried.
 */
package com.zenvetia.exam.base

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.zenvetia.exam.util.AndroidUtils
import com.zenvetia.exam.util.PreferenceUtil

object DeviceInfoHelper {
    
    @SuppressLint("MissingPermission")
    @JvmOverloads
    fun getDeviceIdOrDefault(context: Context?, default : String = "noDeviceId") : String {
        if (context == null) {
            return default
        }
        if (AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            return default
        }
        var result: String? = null
        try {
            if (hasPhoneStatePermission(context)) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                result = telephonyManager.getDeviceId()
            }
        } catch (e: Exception) {
        }
        if (result == null || result.isEmpty()) {
            result = default
        }
        return result
    }

    fun getDeviceIdOrOaid(context: Context?) : String {
        // The stored OAID becomes the fallback, so on API Q and above this returns the OAID, which
        // can itself be empty.
        return getDeviceIdOrDefault(context, getOaid(context))
    }

    fun getOaid(context: Context?) : String {
        if (context == null) {
            return ""
        }
        // Reads the value saved under devices_ids_oaid and passes an empty string as the fallback.
        return PreferenceUtil.getInstance(context)
            .getString("devices_ids_oaid", "")
    }

    /**
     * Follows the same gating as getDeviceIdOrDefault but returns the fixed noSerialNumber marker
     * for every failure, including a null result from the platform.
     */
    @SuppressLint("MissingPermission")
    fun getSimSerialNumber(context: Context?): String {
        if (context == null) {
            return "noSerialNumber"
        }
        if (AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            return "noSerialNumber"
        }
        var result: String?
        result = if (hasPhoneStatePermission(context)) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.simSerialNumber
            } catch (e: Exception) {
                "noSerialNumber"
            }
        } else {
            "noSerialNumber"
        }
        if (result == null) {
            result = "noSerialNumber"
        }
        return result
    }

    /*
     * 获取系统的android id
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context?): String {
        var result = ""
        try {
            // A null context makes context!! throw inside the try. Like a setting that reads back
            // null, it yields an empty string.
            result =
                Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Joins manufacturer and model with a space; manufacturer Acme and model X1 give Acme X1.
     */
    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    private fun hasPhoneStatePermission(context: Context): Boolean = hasPermission(context, permission.READ_PHONE_STATE)

    fun hasPermission(context: Context?, permission: String): Boolean {
        // Checks the app's own package through PackageManager, so it reports what is granted at
        // call time. A null context gives false.
        return context != null && context.packageManager.checkPermission(
            permission,
            context.packageName
        ) == PackageManager.PERMISSION_GRANTED
    }

}
