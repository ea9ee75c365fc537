/*
 * Labels the eight home tabs for TabLayoutMediator: position 0 gets the animated custom layout,
 * and positions 1 to 7 get category titles matching the pages CategoryPagerAdapter builds at those
 * positions.
 */
package app.vault

import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HomeTabHelper(private val owner: Any) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The owner must be a MainFragment, or this cast throws.
        val main = owner as MainFragment
        when (position) {
            0 -> tab.setCustomView(R.layout.tab_anim_layout)
            1 -> tab.setText(main.getString(R.string.all_))
            2 -> tab.setText(main.getString(R.string.hot))
            3 -> tab.setText(main.getString(R.string.social))
            4 -> tab.setText(main.getString(R.string.system))
            5 -> tab.setText(main.getString(R.string.payment))
            6 -> tab.setText(main.getString(R.string.player))
            7 -> tab.setText(main.getString(R.string.games))
        }
    }
}
