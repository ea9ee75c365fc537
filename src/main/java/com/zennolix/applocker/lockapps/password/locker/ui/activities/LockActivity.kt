package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Block run during the fingerprint setup: hides the fingerprint icon if the lock screen layout is bound.
 */
fun LockActivity.hideFingerprintIconBlock(): suspend CoroutineScope.() -> Unit = {
    activityBinding?.fingerprintIcon?.visibility = View.GONE
}
