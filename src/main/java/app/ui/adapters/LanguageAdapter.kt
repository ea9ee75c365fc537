/*
 * Lists language labels, each with a radio image and a flag, and marks the entry at selectedIndex.
 * Each bind picks the row's text: the selected row shows the plain label in a highlight color,
 * other labels containing a parenthesised part are split into a name and a description styled by
 * buildLabel, and row 0 is prefixed with "Default" unless its label is "Default". A click listener
 * on each row sets selectedIndex, reports the choice through callback and redraws the list. The
 * flag image comes from a fixed table keyed on exact label strings.
 */
package app.ui.adapters

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.applocker.lockapps.password.locker.R

class LanguageAdapter(
    var languages: List<String>, var callback: (String, Int) -> Unit, var selectedIndex: Int
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Both spans use the same color resource, so the result reads as one colored run. Each span
     * covers the full length of its part with flags 0.
     */
    fun buildLabel(name: String, description: String, context: Context): SpannableStringBuilder {
        val nameColor = context.resources.getColor(R.color.text_light_2)
        val descColor = context.resources.getColor(R.color.text_light_2)
        val builder = SpannableStringBuilder()

        val newName = SpannableString(name)
        newName.setSpan(ForegroundColorSpan(nameColor), 0, newName.length, 0)
        builder.append(newName)

        val newDesc = SpannableString(description)
        newDesc.setSpan(ForegroundColorSpan(descColor), 0, newDesc.length, 0)
        builder.append(newDesc)

        return builder
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var radioButton: ImageView? = null
        var langText: TextView? = null
        var flag: ImageView? = null

        init {
            radioButton = itemView.findViewById(R.id.radioButton)
            langText = itemView.findViewById(R.id.langTxt)
            val parent = itemView.findViewById<ConstraintLayout>(R.id.langParent)
            flag = itemView.findViewById(R.id.iv_flag)
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val model = languages[position]

        // An index of -1 becomes 0 on the first bind, so when no choice has been saved the first
        // row is shown as selected.
        if (selectedIndex == -1) selectedIndex = 0
        holder.radioButton?.isClickable = false

        // A selected row whose label is exactly "Default" falls through to the unselected branch
        // and gets the unselected radio image.
        if (selectedIndex == position && model != "Default") {
            if (position == 0) holder.langText?.text = "Default $model"
            else holder.langText?.text = model

            holder.langText?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blue_white))
            holder.radioButton?.setImageDrawable(
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.selected_lang)
            )
        } else {
            if (model.contains("(")) {
                if (position == 0 && model != "Default") {
                    // Splits at the first "(": the name ends two characters before it, which drops
                    // the separating space, and desc keeps everything from the bracket onward.
                    // Example: "French (française)" has "(" at index 7, so name is "French"
                    // (indices 0 to 5) and desc is "(française)".
                    val name = "Default " + model.substring(0, model.indexOf("(") - 1)
                    val desc = model.substring(model.indexOf("("), model.length)
                    holder.langText?.text = buildLabel(name, " $desc", holder.itemView.context)
                } else {
                    val name = model.substring(0, model.indexOf("(") - 1)
                    val desc = model.substring(model.indexOf("("), model.length)
                    holder.langText?.text = buildLabel(name, " $desc", holder.itemView.context)
                }
            } else {
                // Labels without a bracket are trimmed and given an explicit color. The spanned
                // branch relies on buildLabel's spans for color instead.
                holder.langText?.text = model.trim()
                holder.langText?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_light_2))
            }

            holder.radioButton?.setImageDrawable(
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.unselected_lang)
            )
        }

        // The same holder is passed twice. The listener takes its context from the second and
        // draws the radio image on the first.
        holder.itemView.setOnClickListener(
            LanguageItemClickListener(this, position, holder, holder, model)
        )

        // Visibility is reset first because a recycled holder may still be GONE from a "Default"
        // row. Labels missing from the table keep whatever flag image the holder last showed.
        holder.flag?.visibility = View.VISIBLE
        when (model) {
            "English (USA)" -> holder.flag?.setImageResource(R.drawable.gbr)
            "Default" -> holder.flag?.visibility = View.GONE
            "French (française)" -> holder.flag?.setImageResource(R.drawable.fra)
            "Russian (Русский)" -> holder.flag?.setImageResource(R.drawable.rus)
            "Chinese (汉语)" -> holder.flag?.setImageResource(R.drawable.chn)
            "Korean (한국어)" -> holder.flag?.setImageResource(R.drawable.kor)
            "Hindi (हिंदी)" -> holder.flag?.setImageResource(R.drawable.ind)
            "Italian (Italiano)" -> holder.flag?.setImageResource(R.drawable.ita)
            "German (Deutsch)" -> holder.flag?.setImageResource(R.drawable.deu)
            "Portuguese (Português)" -> holder.flag?.setImageResource(R.drawable.prt)
            "Japanese (日本語)" -> holder.flag?.setImageResource(R.drawable.jpn)
            "Thai (ไทย)" -> holder.flag?.setImageResource(R.drawable.tha)
            "Spanish (Español)" -> holder.flag?.setImageResource(R.drawable.esp)
            "Turkish (Türkçe)" -> holder.flag?.setImageResource(R.drawable.tur)
            "Bangla (বাংলা)" -> holder.flag?.setImageResource(R.drawable.bgd)
            "Nederlands (Dutch)" -> holder.flag?.setImageResource(R.drawable.nld)
            "Vietnamese (Tiếng Việt)" -> holder.flag?.setImageResource(R.drawable.vnm)
            "Indonesia (Indonesian)" -> holder.flag?.setImageResource(R.drawable.idn)
            "Ukrainian (українська)" -> holder.flag?.setImageResource(R.drawable.ukr)
            "Malaysian (Melayu)" -> holder.flag?.setImageResource(R.drawable.mys)
            "Arabic (العربية)" -> holder.flag?.setImageResource(R.drawable.sau)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_language_item, parent, false)
        return LanguageViewHolder(view)
    }
}
