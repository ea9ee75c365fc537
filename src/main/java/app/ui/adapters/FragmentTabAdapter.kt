package app.ui.adapters

import androidx.fragment.app.Fragment
import host.HostActivity
import pager.FragmentPageAdapter

/**
 * Pages come from a list filled by addFragment, which sends no change notification. Fragments are
 * best added before the adapter is attached.
 */
class FragmentTabAdapter(fa: HostActivity) : FragmentPageAdapter(fa) {
    val fragments = ArrayList<Fragment>()

    /**
     * Returns the stored instance rather than building a new one.
     */
    override fun createPage(position: Int): Fragment {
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
