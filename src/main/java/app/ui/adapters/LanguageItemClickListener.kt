/*
 * Handles a tap on a language row. It records the position as the adapter's selectedIndex, shows
 * the selected radio image on this holder at once, reports the label and position through
 * callback, then redraws all rows so the previous choice loses its mark.
 */
package app.ui.adapters

import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

class LanguageItemClickListener(
    private val adapter: LanguageAdapter,
    private val position: Int,
    private val holder: LanguageAdapter.LanguageViewHolder,
    private val holder2: LanguageAdapter.LanguageViewHolder,
    private val model: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        holder.radioButton?.setImageDrawable(
            ContextCompat.getDrawable(holder2.itemView.context, R.drawable.selected_lang)
        )
        adapter.callback(model, position)
        adapter.notifyDataSetChanged()
    }
}
