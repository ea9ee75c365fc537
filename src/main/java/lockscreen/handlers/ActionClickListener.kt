/*
 * Two click handlers. One removes the overlay window held by LockScreenService and clears the
 * service's window fields. The other closes an alert dialog and then passes control to
 * SettingsFragment.handleSettingClick.
 */
package lockscreen.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SettingsItemBinding
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.vault.SettingsFragment

class ActionClickListener(
    private val service: LockScreenService,
    private val binding: SettingsItemBinding
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // removeBG runs on an IO coroutine alongside the view removal below, so neither step waits
        // for the other.
        CoroutineScope(Dispatchers.IO).launch {
            LockScreenService.Companion.removeBG(service)
        }
        val windowManager = service.windowManager
        // Because windowManager is set to null afterwards, a repeated click skips removeView,
        // which would throw for a view that is no longer attached.
        if (windowManager != null) {
            windowManager.removeView(binding.root)
        }
        service.windowManager = null
        service.overlayHost = null
    }
}

class DismissDialogClickListener(
    private val alertDialog: AlertDialog,
    private val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        alertDialog.dismiss()
        // The settings rate row is handled after the dialog closes.
        fragment.handleSettingClick("")
    }
}
