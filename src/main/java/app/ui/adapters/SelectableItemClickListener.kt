/*
 * Tap handler for a ThemeAdapter row. It records the item as selected, reports it, then rebinds
 * every row.
 */
package app.ui.adapters

import android.view.View

class SelectableItemClickListener(
    val adapter: ThemeAdapter,
    val item: String,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedItem = item
        adapter.listener.invoke(item, position)
        adapter.notifyDataSetChanged()
    }
}
