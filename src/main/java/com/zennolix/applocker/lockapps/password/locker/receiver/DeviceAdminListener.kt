package com.zennolix.applocker.lockapps.password.locker.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import app.locker.util.AppUtils

/**
 * The device-admin receiver that uninstall protection activates. While it is an active admin the
 * app cannot be uninstalled; the settings screen listens through AppUtils.onBooleanCallback to
 * show the new state.
 */
class DeviceAdminListener : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        super.onEnabled(context, intent)
        AppUtils.onBooleanCallback?.invoke(true)
    }

    override fun onDisabled(context: Context, intent: Intent) {
        super.onDisabled(context, intent)
        AppUtils.onBooleanCallback?.invoke(false)
    }
}
