/*
 * Forwards a theme tap to the selection adapter's onItemClick, passing the theme and the position
 * captured at bind; any change to the selection is left to that callback.
 */
package app.ui.adapters

import android.view.View

class ThemeSelectionClickListener(
    private val adapter: ThemeSelectionAdapter,
    private val item: String,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(item, position)
    }
}
