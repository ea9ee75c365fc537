/*
 * Reads boolean flags from the locker's private shared preferences file and writes debug logs.
 */
package com.mbridge.msdk.video.signal.communication

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R
import android.util.Log

object b_2 {
    @JvmStatic
    fun b(appContext: Context, flagKey: String): Boolean {
        // A key that was never stored yields false.
        return appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
            .getBoolean(flagKey, false)
    }

    @JvmStatic
    fun a(hp: String, error: Throwable, tag: String) {
        Log.d(tag, hp + error)
    }
}
