/*
 * Records the tapped category as the ThemeAdapter's selectedItem, then passes it and its position
 * to the picker's listener.
 */
package app.ui.adapters

import android.view.View

class CategoryClickListener(
    val picker: ThemeAdapter,
    val item: String,
    val position: Int
) :
    android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        picker.selectedItem = item
        picker.listener(item, position)
    }

}
