/*
 * One click listener drives four screens, with actionId choosing a branch and each branch casting
 * target to the type it expects: 0 clears the expiry media selection or closes that screen, 1 logs
 * an event and closes the theme screen, 2 opens a share chooser from settings, and 3 toggles the
 * slider's bars while playback is paused. Other ids do nothing.
 */
package app.listeners

import androidx.core.content.ContextCompat
import app.vault.SettingsFragment
import app.vault.VaultSliderFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import ads.AdsUtils

class NavigationClickListener(
    val target: Any,
    val actionId: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (actionId) {
            0 -> {
                val activity = target as ExpiryMediaActivity
                val adapter = activity.pelleTroAdapterr
                // A press with a selection only clears it and resets the select-all icon; the
                // activity finishes only when nothing is selected.
                if (adapter.selectedMedia.size > 0) {
                    activity.binding.ivSelectAllx.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            com.zennolix.applocker.lockapps.password.locker.R.drawable.unselect_01
                        )
                    )
                    val adapterResult = activity.pelleTroAdapterr
                    adapterResult.clearSelection()
                } else {
                    activity.finish()
                }
            }
            1 -> {
                val activity = target as ThemeActivity
                AdsUtils.logFirebaseEvent(activity, "theme_back_icon_clicked")
                activity.finish()
            }
            2 -> {
                val fragment = target as SettingsFragment
                // Any exception while building or starting the chooser is caught and dropped, so a
                // failed share leaves the screen unchanged.
                try {
                    val intent = android.content.Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.app_name))
                    // trimIndent strips the blank first and last lines and the shared indent,
                    // leaving the message and the store link.
                    val shareMessage =
                        "\n                \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.zennolix.applocker.lockapps.password.locker \n                ".trimIndent()
                    intent.putExtra("android.intent.extra.TEXT", shareMessage)
                    fragment.startActivity(android.content.Intent.createChooser(intent, "choose one"))
                } catch (ex: Exception) {
                }
            }
            3 -> {
                val fragment = target as VaultSliderFragment
                // With no player, or while it is playing, the click does nothing.
                if (fragment.player != null && !fragment.player!!.isPlaying()) {
                    val bottomVisible = fragment.bottomLayout
                    // Visibility 0 is View.VISIBLE, so visible bars are both hidden and hidden
                    // ones both shown, keeping the two in step.
                    if (bottomVisible.visibility == 0) {
                        fragment.bottomLayout.setVisibility(android.view.View.GONE)
                        fragment.topNav.setVisibility(android.view.View.GONE)
                    } else {
                        fragment.bottomLayout.setVisibility(android.view.View.VISIBLE)
                        fragment.topNav.setVisibility(android.view.View.VISIBLE)
                    }
                }
            }
        }
    }
}
