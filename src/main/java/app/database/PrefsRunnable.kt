package app.database

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.firebase.perf.transport.TransportManager
import handlers.EventHandler
import lock.LockOverlay
import app.locker.util.PrefsHelper
import tasks.TaskHost

class PrefsRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as DatabaseHolder
                holder.holder.onQuery("BEGIN DEFERRED TRANSACTION", emptyList())
            }
            1 -> {
                val s = target as LockOverlay
                val context: Context = s.context.applicationContext
                val pref = context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                // A boolean, despite the name count.
                val count = pref.getBoolean("is_intruder_slefie_enable", false)
                if (!count) {
                    // The attempt is recorded only while the selfie option is off and
                    // savedTryCount is below 2. A count of 1 stores 2, so the stored try never
                    // exceeds 2.
                    if (s.savedTryCount < 2) {
                        PrefsHelper.getInstance(s.context).putInt2("try", s.savedTryCount + 1)
                        // Time and package are written with the count so all three describe the
                        // same attempt.
                        PrefsHelper.getInstance(s.context).putLong2("time", System.currentTimeMillis())
                        PrefsHelper.getInstance(s.context).putString2("packageName", s.targetPackage)
                    }
                }
            }
            2 -> {
                val manager = target as TransportManager
                TransportManager.d(manager)
            }
            3 -> {
                EventHandler.Defaults.reset(target as EventHandler)
            }
            else -> {
                val f = target as TaskHost
                TaskHost.resume(f)
            }
        }
    }

}
