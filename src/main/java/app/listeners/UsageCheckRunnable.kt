package app.listeners

import android.content.Intent
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentTutorialActivity
import com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets.MainPermissionBottomSheet

/**
 * Posted just after a settings screen is opened from the permission sheet: shows the transparent
 * "allow" hint on top of it. Only kind 1 (a settings screen) is posted.
 */
class UsageCheckRunnable(private val sheet: MainPermissionBottomSheet, private val kind: Int) : Runnable {
    override fun run() {
        val context = sheet.contextRef?.get() ?: return
        if (kind == 1) {
            context.startActivity(
                Intent(context, TransparentTutorialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
