/*
 * Writes one boolean into the private preferences file named by R.string.prefs_locker.
 */
package lockscreen.handlers

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R

object LockerPrefs {
    fun putBooleanPref(appContext: Context, key: String, value: Boolean) {
        val sharedPref = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
        // apply() saves in the background and reports no failure.
        sharedPref.edit().putBoolean(key, value).apply()
    }
}
