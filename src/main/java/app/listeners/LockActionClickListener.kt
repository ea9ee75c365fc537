/*
 * Sends each click to one of three unrelated screens. The integer action code fixed at
 * construction picks the branch, and the untyped target is cast to the class that branch expects.
 * Code 0 leaves the lock screen, code 1 toggles bulk folder selection in the media album, and any
 * other code starts the PIN lock flow from settings. A target whose class does not match its code
 * throws a cast exception when clicked.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import app.vault.SettingsFragment
import ads.AdsUtils

class LockActionClickListener(val target: Any, val actionCode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> {
                val activity = target as LockActivity
                // Only a lock screen opened neither by the camouflage start nor from settings
                // sends the user home. Either flag makes it simply finish instead.
                if (!activity.isCamouflageStarting && !activity.fromSetting) {
                    activity.goToHome()
                } else {
                    activity.finish()
                }
            }
            1 -> {
                val mediaAlbumActivity = target as MediaAlbumActivity
                // Select all unless every folder is already selected
                if (mediaAlbumActivity.folderAdapter.selectedFolders.isNotEmpty()) {
                    val adapter = mediaAlbumActivity.folderAdapter
                    // With 5 folders, 3 selected gives 3 < 5 and selects all, while 5 selected
                    // deselects all. An empty selection takes the outer else and selects all.
                    if (adapter.selectedFolders.size < adapter.itemCount) {
                        adapter.setAllSelected(true)
                    } else {
                        adapter.setAllSelected(false)
                    }
                } else {
                    val adapter = mediaAlbumActivity.folderAdapter
                    adapter.setAllSelected(true)
                }
            }
            else -> {
                val activity = target as SettingsFragment
                activity.activity?.let {
                    AdsUtils.logPrefixedEvent(it, "lock_modes_pin_started", AdsUtils.showAds)
                }
                // The extras mark the launch as coming from settings, pass this app's own package
                // and ask for PIN mode. The popup is dismissed only after the start call.
                val intent = Intent(activity.activity, LockActivity::class.java).apply {
                    putExtra("isFromSetting", true)
                    putExtra("package", activity.activity?.packageName)
                    putExtra("lock_type", "pin_lock")
                }

                activity.startActivity(intent)
                activity.popupWindow.dismiss()
            }
        }
    }
}
