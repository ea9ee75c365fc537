/*
 * Gives each theme gallery tab its title by mapping the pager position to a string resource,
 * through TabLayoutMediator.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab titles of the theme gallery; target must be the ThemeActivity.
 */
class TabConfigListener(private val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The cast runs once for every tab that is configured.
        val activity = target as ThemeActivity
        // Only positions 0 to 7 have titles, from downloaded through emoji; any other position
        // leaves the tab without text.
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
}
