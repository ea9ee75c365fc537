/*
 * Detaches the overlay's root view and clears the service's windowManager and overlayHost. It does
 * the same as ActionClickListener but without calling removeBG.
 */
package lockscreen.handlers

import android.view.View
import app.ui.binding.SettingsItemBinding
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService

/**
 * Removes the lock screen overlay from the window manager.
 */
class RemoveOverlayClickListener(
    private val service: LockScreenService,
    private val binding: SettingsItemBinding
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val windowManager = service.windowManager
        if (windowManager != null) {
            windowManager.removeView(binding.root)
        }
        // Clearing both fields marks the overlay as gone, so later clicks skip removeView.
        service.windowManager = null
        service.overlayHost = null
    }
}
