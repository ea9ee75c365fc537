/*
 * Handles the confirm tap in the intruder-selfie settings dialog. It logs an analytics event only
 * while the fragment has an activity, saves the chosen attempt count under INTRUDER_ATTEMPTS,
 * shows a confirmation toast, and dismisses the dialog if one was passed.
 */
package app.vault

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ads.AdsUtils
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.R
import kotlin.jvm.internal.Ref

class IntruderSettingsClick(
    private val fragment: IntruderListFragment,
    private val ctx: FragmentActivity,
    private val savedAttempts: Ref.IntRef,
    private val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        fragment.activity?.let { AdsUtils.logEvent2(it, "intruder_selfie_settings_complete") }
        PrefsHelper.getInstance(ctx).putInt("INTRUDER_ATTEMPTS", savedAttempts.element)
        Toast.makeText(ctx, R.string.saved_attempts, Toast.LENGTH_SHORT).show()
        dialog?.dismiss()
    }

}
