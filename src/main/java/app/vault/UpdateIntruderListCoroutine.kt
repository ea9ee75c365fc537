package app.vault

import android.view.View
import app.locker.util.PrefsHelper

class UpdateIntruderListCoroutine(private val fragment: IntruderSelfieFragment) {
    fun run() {
        // Expects intruders already set. A null list throws here.
        val intruders = fragment.intruders!!
        with(fragment.binding) {
            if (intruders.isEmpty()) emptyView.visibility = View.VISIBLE else emptyView.visibility = View.GONE
            fragment.adapter?.let { adapter ->
                adapter.items.clear()
                // Items are replaced wholesale, so the whole list redraws.
                adapter.items.addAll(fragment.intruders!!)
                adapter.notifyDataSetChanged()
            }
            val activity = fragment.activity
            // A detached fragment or a non-premium user gets ads. upgradeView is hidden only for
            // premium users.
            if (activity != null && PrefsHelper.getInstance(activity).getBoolean("is_premium", false)) {
                upgradeView.visibility = View.GONE
            } else {
                fragment.showAds()
            }
        }
    }
}
