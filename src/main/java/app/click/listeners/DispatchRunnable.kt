/*
 * Dispatches one of three deferred actions by type code, casting the target to the class that
 * branch expects: 0 a LockWindow, 1 a SelfieCapture, 2 a LockActivity. Type 0 opens a transparent
 * activity from the window's held activity context, if that reference still yields one. Type 1
 * triggers autofocus, moves the capture to its wait-lock state and requests a still picture. Type
 * 2 closes the lock screen, first routing a launch from the splash screen either to
 * security-question setup or to the main screen.
 */
package app.click.listeners

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.util.Log
import app.camera.SelfieCapture
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity

class DispatchRunnable(private val target: Any, private val type:Int): Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val lockWindow = target as LockWindow
                // A cleared or null weak reference skips both the launch and its log line.
                lockWindow.contextWeakReference?.get()?.let { activityContext ->
                    val intent = Intent(activityContext, TransparentBackgroundActivity::class.java)
                    // NEW_TASK lets the start succeed even if the held context is not an Activity;
                    // the other flags keep the screen out of recents and skip its transition
                    // animation.
                    val flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                    intent.flags = flags
                    activityContext.startActivity(intent)
                    logMessage("TransparentActivity Started", lockWindow.logTag)
                }
            }
            1 -> {
                val selfieCapture = target as SelfieCapture
                try {
                    // This is how to tell the camera to lock focus.
                    selfieCapture.previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CameraMetadata.CONTROL_AF_TRIGGER_START
                    )
                    selfieCapture.state = SelfieCapture.STATE_WAIT_LOCK
                    // If this throws CameraAccessException, the exception is only logged, and the
                    // state stays at STATE_WAIT_LOCK.
                    selfieCapture.captureStillPicture()
                } catch (e: CameraAccessException) {
                    Log.e(SelfieCapture.TAG, e.toString())
                }
            }
            2 -> {
                val lockActivity = target as LockActivity
                if (lockActivity.fromSplash) {
                    AppUtils.isCameraEnabled = true
                    val prefs = PrefsHelper.getInstance(lockActivity)
                    val openCount = prefs.getInt("APP_OPEN_COUNT")
                    val context = lockActivity.applicationContext
                    val lockerPrefs = context.getSharedPreferences(context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                    val ques = lockerPrefs.getString("security_question","")
                    // The security screen opens only on the first run, when the stored count is -1
                    // and no question is saved; the count then becomes 0, so later launches go to
                    // MainActivity. Example: count -1 with an empty question opens
                    // SecurityActivity, while count 0 or any saved question opens MainActivity.
                    if (openCount == -1 && ques.isNullOrEmpty()) {
                        prefs.putInt("APP_OPEN_COUNT", openCount + 1)
                        val intent = Intent(lockActivity, SecurityActivity::class.java)
                        // CLEAR_TASK combined with NEW_TASK starts the target as the only activity
                        // in a fresh task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("isFromSplashX",true)
                        lockActivity.startActivity(intent)
                    } else {
                        val intent = Intent(lockActivity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        lockActivity.startActivity(intent)
                    }

                }
                // The lock screen finishes whether or not it came from the splash, and the zero
                // animations suppress the closing transition.
                lockActivity.finish()
                lockActivity.overridePendingTransition(0, 0)
            }
        }
    }
}
