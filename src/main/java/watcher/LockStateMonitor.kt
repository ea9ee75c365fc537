package watcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.locker.util.DialogCallback

/**
 * Watches the Home and Recents keys: the system closes its dialogs with the reason "homekey" or
 * "recentapps", which InnerReceiver hands to keyListener as onConfirm (Home) and onCancel (Recents).
 * The owner registers screenUnlockReceiver on context with intentFilter and unregisters it.
 */
class LockStateMonitor(val context: Context) {
    @Suppress("DEPRECATION")
    val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    var keyListener: DialogCallback? = null
    var screenUnlockReceiver: InnerReceiver? = null

    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            if (intent.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) return
            when (intent.getStringExtra("reason")) {
                "homekey" -> keyListener?.onConfirm()
                "recentapps" -> keyListener?.onCancel()
            }
        }
    }
}
