package helper

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

/**
 * Shows an overlay prompt of the lock service from any thread: the prompt runs on the main thread,
 * and only while the app may draw over other apps.
 */
object AppLockHelper {
    fun register(service: LockScreenService, prompt: Runnable) {
        if (!Settings.canDrawOverlays(service)) return
        Handler(Looper.getMainLooper()).post(prompt)
    }
}
