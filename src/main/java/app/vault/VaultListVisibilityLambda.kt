/*
 * Shows the title, subtitle and icon only when the list is empty. It then gives the list to the
 * custom adapter and redraws it.
 */
package app.vault

import android.view.View

class VaultListVisibilityLambda(

    val owner: ThemeFragment) : Function1<ArrayList<String>, Unit> {
    override fun invoke(it: ArrayList<String>) {
        if (it.isNotEmpty()) {
            owner.binding.subtitle.visibility = View.GONE
            owner.binding.title.visibility = View.GONE
            owner.binding.icon.visibility = View.GONE
            // Reverses the list in place, so [a, b, c] becomes [c, b, a] for both the adapter and
            // the caller.
            it.reverse()
        } else {
            owner.binding.subtitle.visibility = View.VISIBLE
            owner.binding.title.visibility = View.VISIBLE
            owner.binding.icon.visibility = View.VISIBLE
        }
        // With no adapter set, only the visibility changes take effect.
        owner.customAdapter?.let { adapter ->
            adapter.themes = it
            adapter.notifyDataSetChanged()
        }
    }
}
