/*
 * Logs an analytics event whenever the pager selects a page, naming the app category for indexes 0
 * to 7: locked, all, hot, social, system, payment, player and games. Each event goes through
 * logPrefixedEvent with the showAds value read at selection time. Logging happens only while the
 * fragment has an activity, so a detached fragment or an index above 7 logs nothing.
 */
package app.vault

import ads.AdsUtils
import androidx.viewpager2.widget.ViewPager2

class TabPageChangeListener(private val tabsFragment: MainFragment) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Branches are tied to page order by index. Adding, removing or reordering pages means
            // updating these cases, or selections get logged under the wrong category.
            when (position) {
                0 -> {
                    // The let skips the call when activity is null, as it is before attach or
                    // after detach.
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "locked_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }

                1 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "all_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                2 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "hot_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                3 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "social_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                4 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "system_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                5 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "payment_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                6 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "player_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
                // Highest mapped index; position 8 and upward matches no branch.
                7 -> {
                    tabsFragment.activity?.let { activity ->
                        AdsUtils.logPrefixedEvent(
                            activity,
                            "games_apps_option_clicked", AdsUtils.showAds
                        )
                    }
                }
            }
        }
    }
