/*
 * Supplies ViewPager2 pages from a list of fragments filled by addFragment. The page count is the
 * size of that list. createFragment returns the stored instance instead of building a new one, so
 * each fragment must be added before the pager asks for its position.
 */
package app.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    val fragments = ArrayList<Fragment>()

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }
}
