package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.perf.config.RemoteConfigManager

/**
 * One class serves three callbacks, and each casts target to a different type. Only the callback
 * matching target's actual type can run.
 */
class TabConfigListener(private val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy, com.applovin.impl.gc_2.a_2, OnFailureListener {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as ThemeActivity
        // Positions 0–7 map to fixed titles, and this order must match the pager's pages. Any
        // other position leaves the tab text unset.
        when (position) {
            0 -> tab.setText(activity.getString(R.string.downloaded))
            1 -> tab.setText(activity.getString(R.string.custom))
            2 -> tab.setText(activity.getString(R.string.trending))
            3 -> tab.setText(activity.getString(R.string.anime))
            4 -> tab.setText(activity.getString(R.string.gradient))
            5 -> tab.setText(activity.getString(R.string.live))
            6 -> tab.setText(activity.getString(R.string.animal))
            7 -> tab.setText(activity.getString(R.string.emoji))
        }
    }

    override fun a(obj: Any) {
        com.applovin.impl.r0_2.a0(target as com.applovin.impl.s0_2.a_2, obj as com.applovin.impl.s0_2)
    }

    override fun onFailure(ex: Exception) {
        // Passes the target and the failure on to RemoteConfigManager.
        RemoteConfigManager.b(target as RemoteConfigManager, ex)
    }

}
