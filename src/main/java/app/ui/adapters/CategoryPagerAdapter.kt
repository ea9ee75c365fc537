/*
 * Feeds a ViewPager2 with eight ThemeFragment pages, each told its category through a "category"
 * argument.
 */
package app.ui.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.vault.ThemeFragment

class CategoryPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    val fragments = ArrayList<ThemeFragment>()

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // Position 0 and any other unlisted position fall to Downloaded; positions 1 through 7 map
        // in order from Custom to Emojis.
        when (position) {
            1 -> bundle.putString("category", "Custom")
            2 -> bundle.putString("category", "Trending")
            3 -> bundle.putString("category", "Anime")
            4 -> bundle.putString("category", "gradients")
            5 -> bundle.putString("category", "live")
            6 -> bundle.putString("category", "Animals")
            7 -> bundle.putString("category", "Emojis")
            else -> bundle.putString("category", "Downloaded")
        }
        return ThemeFragment().apply {
            arguments = bundle
            // Every created fragment is appended, so pages the pager recreates add further entries
            // instead of replacing earlier ones.
            fragments.add(this)
        }
    }

    override fun getItemCount() = 8
}
