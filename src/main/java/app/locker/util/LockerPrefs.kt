/*
 * Wraps one private SharedPreferences file, named by a string resource, with typed accessors. A
 * missing key reads as false or an empty string, and writes use apply, so they are saved
 * asynchronously; putString and setString do the same thing.
 */
package app.locker.util

import android.content.Context
import android.content.SharedPreferences
import com.zennolix.applocker.lockapps.password.locker.R

class LockerPrefs(private val appContext: Context) {
    var prefs: SharedPreferences =
        appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun getString(key: String): String {
        return prefs.getString(key, "") ?: ""
    }

    fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun putString(key: String, value: String) = setString(key, value)

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
