/*
 * Dispatches four click actions by integer code, casting the generic target to the screen type
 * each code expects. Code 0 opens the feedback screen from the FAQ screen for a result, code 1
 * empties the search field, and code 2 switches the intruder list between selecting all items and
 * selecting none. Any other code flips the stored new-app-lock flag on a SettingsFragment, and a
 * target of the wrong type makes the cast throw.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import ads.AdsUtils
import app.locker.util.logMessage
import app.vault.IntruderListFragment
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity

class ToggleClickListener2(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {

                val binding = target as FaqActivity

                // The result comes back to FaqActivity under its request code.
                binding.startActivityForResult(Intent(binding,FeedbackActivity::class.java),binding.requestCode)

            }
            1 ->{

                val binding = target as SearchAppActivity
                // Only the text is cleared; the search field itself stays in place.
                binding.binding.searchInput.text.clear()

            }

            2 ->{

                val binding = target as IntruderListFragment

                logMessage(
                    "selected list size : ${binding.adapter?.selectedItems?.size} , itemCount : ${binding.adapter?.itemCount}",
                    binding.logTag
                )

                // Selects all only when some but not all items are selected: 2 of 5 selected
                // selects all, while 5 of 5 or none selected clears the selection.
                if (binding.adapter?.selectedItems?.isNotEmpty()==true && binding.adapter?.selectedItems?.size!! < binding.adapter?.itemCount!!) {
                    binding.adapter?.setSelectAll(true)
                } else{
                    binding.adapter?.setSelectAll(false)
                }

            }

            else -> {

                val binding = target as SettingsFragment

                // The event is logged before the flag is read, so every click is recorded.
                binding.activity?.let { AdsUtils.logFirebaseEvent(it, "lock_new_app_toggle_in_setting") }

                binding.activity?.let { activity ->

                    val prefs = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                    // The stored value is inverted on each click: true is replaced by false, and
                    // false or absent by true.
                    if (prefs.getBoolean("is_new_app_lock_enabled", false)) {

                        binding.binding.lockNewAppSwitchX.isChecked = true

                        val prefsEdit = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                        prefsEdit.edit().putBoolean("is_new_app_lock_enabled", false).apply()

                    } else {

                        binding.binding.lockNewAppSwitchX.isChecked = false

                        val prefsAdd = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE)

                        prefsAdd.edit().putBoolean("is_new_app_lock_enabled", true).apply()
                    }
                }
            }
        }
    }
}
