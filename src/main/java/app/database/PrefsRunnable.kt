/*
 * For kind 1, reads the boolean is_intruder_slefie_enable from the locker preferences file of a
 * LockWindow's application context. Only while it is false and savedTryCount is below 2 does it
 * write savedTryCount + 1 under try, the current time under time and targetPackage under
 * packageName through PrefsHelper.getInstance. Other kinds do nothing.
 */
package app.database

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R
import app.click.listeners.LockWindow
import app.locker.util.PrefsHelper

class PrefsRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val s = target as LockWindow
                val context: Context = s.context.applicationContext
                val pref = context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                val count = pref.getBoolean("is_intruder_slefie_enable", false)
                if (!count) {
                    // With savedTryCount 0 or 1 the stored value becomes 1 or 2. From 2 upward
                    // nothing is written, so this path never stores more than 2.
                    if (s.savedTryCount < 2) {
                        PrefsHelper.getInstance(s.context).putInt2("try", s.savedTryCount + 1)
                        PrefsHelper.getInstance(s.context).putLong2("time", System.currentTimeMillis())
                        PrefsHelper.getInstance(s.context).putString2("packageName", s.targetPackage)
                    }
                }
            }
        }
    }

}
