/*
 * Shows a tabbed theme screen in which a ViewPager2 fed by CategoryPagerAdapter is linked to a
 * TabLayout through TabLayoutMediator, and each page selection logs an analytics event named for
 * its tab position. onCreate sets the adapter before attaching the mediator, because attach fails
 * on a pager without an adapter. It then registers the page callback and spaces out the tab views
 * that attach created. onDestroy unregisters that callback.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.locker.util.PrefsHelper
import app.listeners.NavigationClickListener
import app.listeners.TabConfigListener
import app.ui.adapters.CategoryPagerAdapter
import app.ui.binding.TabsBinding
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.MainApplication
import com.google.android.material.tabs.TabLayoutMediator
import ads.AdsUtils

class ThemeActivity : BaseHolder() {


    companion object {
        const val START_TAB = 0
    }

    private lateinit var adapter: CategoryPagerAdapter
    private lateinit var binding: TabsBinding

    override fun attachBaseContext(base: Context) {
        // Wraps the incoming context with the language manager so resources loaded later resolve
        // in the applied language.
        val updatedContext = MainApplication.languageManager?.applyLanguage(base)
        super.attachBaseContext(updatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdsUtils.logFirebaseEvent(this, "theme_screen_displayed")

        adapter = CategoryPagerAdapter(this)
        binding.pager.adapter = adapter

        // With the eight positions the page callback handles (0 to 7), a limit of seven keeps
        // every page alive once created, so switching tabs never rebuilds one.
        binding.pager.offscreenPageLimit = 7

        val mediator = TabLayoutMediator(binding.tabLayout, binding.pager, TabConfigListener(this))

        // Attaching creates the tabs from the adapter, so it must run before the spacing loop,
        // which sees a tabCount of zero otherwise.
        mediator.attach()

        //  Observe changes
        binding.pager.registerOnPageChangeCallback(tabPageListener)

        //  Add horizontal spacing around each tab
        for (i in 0 until binding.tabLayout.tabCount) {
            // The TabLayout's first child is the strip that holds the tab views, so child i of
            // that strip is tab i.
            val tabViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
            val marginParams =
                tabViewGroup.getChildAt(i).layoutParams as ViewGroup.MarginLayoutParams
            // The margins are raw pixels, not dp, so the visible gap differs with screen density.
            marginParams.setMargins(15, 0, 15, 0)
        }
        // Forces a new layout pass so the changed margins take effect.
        binding.tabLayout.requestLayout()

        binding.iconView.setOnClickListener(NavigationClickListener(this, 1))
    }

    /**
     * This property is initialised at construction, before onCreate runs, so it is ready when
     * registered. Positions outside 0 to 7 log nothing.
     */
    private val tabPageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_downloaded_tab_clicked")
                }

                1 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_custom_tab_clicked")
                }

                2 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_trending_tab_clicked")
                }

                3 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_anime_tab_clicked")
                }

                4 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_gradient_tab_clicked")
                }

                5 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_live_tab_clicked")
                }

                6 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_animal_tab_clicked")
                }

                7 -> {
                    AdsUtils.logFirebaseEvent(this@ThemeActivity, "theme_emoji_tab_clicked")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering removes the pager's reference to this activity's callback.
        binding.pager.unregisterOnPageChangeCallback(tabPageListener)
    }


}
