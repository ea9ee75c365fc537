/*
 * Refreshes the intruder list screen from fragment.intruderList and then decides on the ad slot.
 * It changes views, so it must run on the main thread, as SetObserverCoroutine ensures.
 */
package app.vault

import android.view.View
import app.locker.util.PrefsHelper

class UpdateIntruderListCoroutine(private val fragment: IntruderListFragment) {
    fun run() {
        // Requires intruderList to be set first; a null list throws here.
        val intruders = fragment.intruderList!!
        with(fragment.binding) {
            // The empty-state layout is shown only when the list has no entries.
            if (intruders.isEmpty()) notFoundLayoutX.visibility = View.VISIBLE else notFoundLayoutX.visibility = View.GONE
            fragment.adapter?.let { adapter ->
                adapter.intruders.clear()
                adapter.intruders.addAll(fragment.intruderList!!)
                adapter.notifyDataSetChanged()
            }
            val activity = fragment.activity
            // A detached fragment or a non-premium user gets ads. The ad container is hidden only for
            // premium users.
            if (activity != null && PrefsHelper.getInstance(activity).getBoolean("is_premium", false)) {
                adView.visibility = View.GONE
            } else {
                fragment.loadNativeAd()
            }
        }
    }
}
