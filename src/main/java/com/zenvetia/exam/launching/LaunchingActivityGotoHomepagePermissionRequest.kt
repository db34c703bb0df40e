package com.zenvetia.exam.launching

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class LaunchingActivityGotoHomepagePermissionRequest(target: LaunchingActivity) : PermissionRequest {
    /**
     * Weak so a pending rationale dialog does not keep a destroyed activity alive; proceed() does
     * nothing once it is gone.
     */
    private val weakTarget: WeakReference<LaunchingActivity> = WeakReference<LaunchingActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target, LaunchingActivityPermissionsDispatcher.getPermissions(),
            REQUEST_GOTOHOMEPAGE
        )
    }

    override fun cancel() {
    }

}
