/*
 * One click listener shared by several screens: the constructor's index picks the branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * on click. Each branch reads and writes its target's public state directly, such as view
 * bindings, adapters and selection fields. The branches select a camouflage icon, clear a media
 * selection or go back, dismiss a bottom sheet, finish the language screen, and open the theme
 * screen. An index outside 0 to 4 does nothing.
 */
package app.listeners

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import ads.AdsUtils
import app.locker.util.PrefsHelper
import app.vault.MainFragment

class ClickDispatcher2(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // From CamouflageActivity
                val activity = target as CamouflageActivity
                // The apply button is hidden when the calculator icon is already current.
                if (activity.currentIcon == R.drawable.calculator_1_1) {
                    activity.binding.btnApplyX.visibility = View.GONE
                } else {
                    activity.binding.btnApplyX.visibility = View.VISIBLE
                }
                // Only the first calculator's check mark is shown; the six other marks become
                // INVISIBLE rather than GONE, so the grid layout keeps its space.
                activity.binding.ivCal1xSelected.visibility = View.VISIBLE
                activity.binding.ivDefaultxSelected.visibility = View.INVISIBLE
                activity.binding.ivCal2xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal3xSelected.visibility = View.INVISIBLE
                activity.binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass2Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass3Selectedx.visibility = View.INVISIBLE
                // The chosen icon and its component string are stored on the activity together, so
                // later reads see a matching pair.
                activity.selectedIcon = R.drawable.calculator_1_1
                activity.selectedComponent = "com.domobile.applockwatcher.calculator1"
            }

            1 -> {
                // From MediaDetailActivity
                val activity = target as MediaDetailActivity
                // Each mode uses its own adapter: vault mode uses vaultAdapter, otherwise
                // mediaDetailAdapterX. In both, a click with a non-empty selection clears it and
                // resets the right icon; an empty selection goes back instead.
                if (activity.isFromVault) {
                    // The !! throws NullPointerException if vaultAdapter or its selectedMedia is
                    // null.
                    if (activity.vaultAdapter?.selectedMedia?.size!! > 0) {
                        activity.binding.rightIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity, R.drawable.unselect_01
                            )
                        )
                        activity.vaultAdapter?.clearSelection()
                    } else {
                        activity.onBackPressed()
                    }
                } else {
                    // This path empties the selection and hides the action controls.
                    if (activity.mediaDetailAdapterX.selectedItems.size > 0) {

                        val adapter = activity.mediaDetailAdapterX
                        // The id map and the item list are both cleared so they agree, then the
                        // whole list is redrawn.
                        adapter.selectedIdMap.clear()
                        adapter.selectedItems.clear()
                        adapter.notifyDataSetChanged()
                        activity.binding.rightIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.unselect_01
                            )
                        )
                        activity.binding.actionButton.visibility = View.GONE
                        activity.binding.centerIcon.visibility = View.GONE
                    } else {
                        activity.onBackPressed()
                    }
                }
            }

            2 -> {
                // From MediaViewerActivity
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }

            3 -> {
                // From SelectLanguage
                val activity = target as SelectLanguage
                activity.binding.pulsator.stop()

                // The flag reads false until it is first written, so only the first completion
                // logs the event and opens LockActivity; later runs only finish.
                if (!PrefsHelper.getInstance(activity)
                        .getBoolean("is_first_time_language_screen_shown", false)
                ) {
                    AdsUtils.logPrefixedEvent(activity, "splash_language_done", AdsUtils.showAds)
                    val mainIntent = Intent(
                        activity,
                        LockActivity::class.java
                    )
                    // The launched screen receives isFromSplash and this app's own package name.
                    mainIntent.putExtra("isFromSplash", true)
                    mainIntent.putExtra("package", activity.getPackageName())

                    // The flag is saved before launching, so any later visit takes the finish-only
                    // path.
                    PrefsHelper.getInstance(activity)
                        .putBoolean("is_first_time_language_screen_shown", true)

                    // Assigning flags replaces any set earlier; the launched screen is kept out of
                    // the recents list.
                    mainIntent.flags =
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(mainIntent)
                    // Passing 0 for both enter and exit turns off the transition animation.
                    activity.overridePendingTransition(0, 0)

                }
                // Runs on both paths, so the language screen closes after its pulse animation
                // stops.
                activity.finish()
            }

            4 -> {
                // From MainFragment
                val fragment = target as MainFragment
                // If the fragment has no activity, logging is skipped and the drawable lookup
                // yields null, which is passed to setImageDrawable.
                fragment.activity?.let {
                    AdsUtils.logPrefixedEvent(it, "home_themes_clicked", AdsUtils.showAds)
                }
                fragment.binding?.themeIcon?.setImageDrawable(
                    fragment.activity?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_theme
                        )
                    }
                )
                // requireActivity throws IllegalStateException when no activity is attached,
                // unlike the null-tolerant calls above.
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        ThemeActivity::class.java
                    )
                )
            }

        }
    }
}
