/*
 * Guards the move to the home page behind four runtime permissions.
 * gotoHomepageWithPermissionCheck asks for them. onRequestPermissionsResultCheck, called from the
 * activity's permission result, chooses between going home, checking again and pointing the user
 * to settings.
 */
package com.zenvetia.exam.launching

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_GOTOHOMEPAGE = 0

/**
 * Coarse and fine location, phone state and storage; the check passes only when all four are
 * granted.
 */
private val PERMISSION_GOTOHOMEPAGE = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * If all are granted it goes home. If a rationale is due, it shows the activity's dialog with a
 * request object. Otherwise it asks the system directly.
 */
fun LaunchingActivity.gotoHomepageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GOTOHOMEPAGE)) {
        gotoHomepage()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GOTOHOMEPAGE)) {
        showRationaleForPermission(LaunchingActivityGotoHomepagePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GOTOHOMEPAGE, REQUEST_GOTOHOMEPAGE)
    }
}

fun LaunchingActivity.onRequestPermissionsResultCheck(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
    REQUEST_GOTOHOMEPAGE -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            gotoHomepage()
        } else {
            // A denial with no rationale due leads to the settings dialog. When a rationale is
            // due, retryGotoHomepage runs the check again, which then takes its rationale branch.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GOTOHOMEPAGE)) {
                ensurePermissionsThenGoHome()
            } else {
                retryGotoHomepage()
            }
        }
    }
    }
}

object LaunchingActivityPermissionsDispatcher {
    /**
     * Lets the request object reuse the private permission list.
     */
    fun getPermissions() : Array<String> = PERMISSION_GOTOHOMEPAGE
}
