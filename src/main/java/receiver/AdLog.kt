package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Connectivity receiver (android.net.conn.CONNECTIVITY_CHANGE): tells onChange whether the phone
 * is online now.
 */
class AdLog(private val onChange: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        onChange(connectivityManager.activeNetworkInfo?.isConnected == true)
    }
}
