/*
 * Feeds a RecyclerView of theme choices in one of two modes, fixed by colorTheme: solid color
 * swatches, or image thumbnails for bundled drawables, the default theme and file paths.
 * onCreateViewHolder and onBindViewHolder both branch on the same flag. The flag therefore picks
 * the layout and holder type, and the bind step casts to that type, so it must not change while
 * holders already exist. Both modes choose the highlighted row by comparing each item name against
 * the saved themeItem string. Each bind attaches a click listener built from the adapter, the item
 * name and its adapter position, and updateItems swaps the list contents and rebinds every visible
 * row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.RecyclerView
import app.click.listeners.loadSizedImage
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

/**
 * items is held by reference, so it is the caller's own list, and updateItems edits it in place.
 * themeItem is the saved theme string that both holder types test against, and selectedItem is
 * read only by the color holder. The class never calls listener itself. Each click listener object
 * is given the adapter, the item name and the position instead.
 */
class ThemeAdapter(
    val items: ArrayList<String>,
    var selectedItem: String,
    var colorTheme:Boolean,
    var themeItem:String,
    val listener: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the contents of items rather than the reference, so the list passed to the
     * constructor changes too. clear runs before addAll, so passing this adapter's own items list
     * leaves it empty.
     */
    fun updateItems(data: ArrayList<String>) {
        items.clear()
        items.addAll(data)
        // Rebinds every visible row, which also replaces the click listeners and the positions
        // they captured at bind time with ones that match the new list.
        notifyDataSetChanged()
    }

    /**
     * Reads items directly, so the list should only change through updateItems or together with a
     * notify call; otherwise the count and the bound rows disagree.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Branches on colorTheme alone. getItemViewType is not overridden, so every row has the same
     * view type, and the holder passed in is whichever type onCreateViewHolder built for the flag
     * at that time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (colorTheme) {
            // Color mode hands all the work to the holder, which looks up the item name from
            // position itself.
            val colorHolder = holder as ColorViewHolder
            colorHolder.bindColor(position)

        } else {
            // This cast holds only if colorTheme was false when the holder was created.
            val thumbHolder = holder as ThumbViewHolder
            // data is the row's name string. By its form it is a bundled drawable name, the
            // literal default, or a string handed to Glide as a path.
            val data = items[position]
            val context = thumbHolder.itemView.context
            // First, set the selection indicator (tick mark) based on whether the current item is the saved theme.
            when {
                // The saved theme is this item's image file.
                themeItem.contains(data + ".png") -> {
                    // The match is a substring test on themeItem, so a saved value such as a full
                    // path ending in live_3.png ticks the row named live_3. Because the extension
                    // is appended before the test, the row ic_emoji_1 is not ticked by a saved
                    // ic_emoji_10.png: that string has a 0 where ic_emoji_1.png has its dot.
                    thumbHolder.selectionImage.visibility = View.VISIBLE
                    thumbHolder.tickImage.visibility = View.VISIBLE
                }
                // The saved theme is this item itself.
                themeItem == data -> {
                    // An exact match covers a saved value that is a bare item name, such as
                    // ic_anime_4 with no extension.
                    thumbHolder.selectionImage.visibility = View.VISIBLE
                    thumbHolder.tickImage.visibility = View.VISIBLE
                }
                // The saved theme is this item's video file.
                themeItem.contains(data + ".mp4") -> {
                    // Same substring test with the video extension. The row's thumbnail is still
                    // chosen from its name or path by the image code below.
                    thumbHolder.selectionImage.visibility = View.VISIBLE
                    thumbHolder.tickImage.visibility = View.VISIBLE
                }

                // If no theme is saved, the default item is the selected one.
                themeItem == "" && data == "default" -> {
                    // An empty themeItem ticks only the row named default. A non-empty themeItem
                    // that matches no name in any of these tests ticks no row at all.
                    thumbHolder.selectionImage.visibility = View.VISIBLE
                    thumbHolder.tickImage.visibility = View.VISIBLE
                }
                else -> {
                    // Both views are hidden explicitly because the holder may be recycled from a
                    // row that was ticked. Each row tests themeItem on its own, so more than one
                    // row can show the tick if several names plus an extension occur in it.
                    thumbHolder.selectionImage.visibility = View.GONE
                    thumbHolder.tickImage.visibility = View.GONE
                }
            }

            // Clearing first cancels any Glide request still pending on this recycled view.
            // Without it, a late result for the row the view showed before could replace the
            // drawable set below, and the emoji branches set their drawable directly and depend on
            // this.
            Glide.with(context).clear(thumbHolder.themeImage)
            // Hidden for every row up front. Only the default branch turns it back on, so a
            // recycled default row does not leave the label showing.
            thumbHolder.defaultText.visibility = View.GONE
            // Next, load the image into the thumbnail view.
            when {
                // Order matters here. ic_emoji_10 must be tested before ic_emoji_1, because any
                // name containing ic_emoji_10 also contains ic_emoji_1 and would otherwise get the
                // first emoji's drawable. These tests use contains, so a name or path holding one
                // of these substrings is drawn from the bundled emoji resource.
                data.contains("ic_emoji_10") -> {
                    // Set synchronously from resources without Glide, so no sizing or fallback
                    // drawable applies to emoji rows.
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_10))
                }
                // Reached only when ic_emoji_10 was absent, so a name like ic_emoji_1 lands here.
                // Among ic_emoji_2 to ic_emoji_9 no name is contained in another, so their order
                // below does not matter.
                data.contains("ic_emoji_1") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_1))
                }
                data.contains("ic_emoji_2") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_2))
                }
                data.contains("ic_emoji_3") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_3))
                }
                data.contains("ic_emoji_4") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_4))
                }
                data.contains("ic_emoji_5") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_5))
                }
                data.contains("ic_emoji_6") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_6))
                }
                data.contains("ic_emoji_7") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_7))
                }
                data.contains("ic_emoji_8") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_8))
                }
                data.contains("ic_emoji_9") -> {
                    thumbHolder.themeImage.setImageDrawable(getDrawable(context, R.drawable.ic_emoji_9))
                }
                else -> {

                    // Unlike the emoji tests above, these are exact, case-sensitive matches on the
                    // whole name. A path that merely contains live_3 therefore falls through to
                    // the path load at the end.
                    when (data) {
                        "live_10" -> {

                            // Each bundled thumbnail is built as a Glide request for a resource
                            // and handed to loadSizedImage with 120, 180 and the no_image_e
                            // drawable. The request it returns is then targeted at themeImage.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_10),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_1" -> {

                            // Matching here is exact, so live_1 and live_10 need no ordering
                            // between them, unlike ic_emoji_1 and ic_emoji_10 above.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_1),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_2" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_2),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_3" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_3),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_4" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_4),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_5" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_5),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_6" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_6),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_7" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_7),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_8" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_8),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "live_9" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.live_9),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }

                        "ic_anime_1" -> {

                            // In the anime, gradient and animal groups the item key is identical
                            // to the drawable's resource name, so adding an entry means adding a
                            // drawable and a branch with the same name.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_1),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_2" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_2),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_3" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_3),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_4" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_4),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_5" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_5),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_6" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_6),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_7" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_7),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_8" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_8),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_9" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_9),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_anime_10" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_anime_10),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_1" -> {

                            // Same pattern as the anime group, with a gradient drawable in place
                            // of an anime one.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_1),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_2" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_2),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_3" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_3),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_4" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_4),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_5" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_5),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_6" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_6),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_7" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_7),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_8" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_8),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_9" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_9),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_gradient_10" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_gradient_10),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_1" -> {

                            // Same pattern again for the animal drawables, ic_animal_1 to
                            // ic_animal_10.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_1),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_2" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_2),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_3" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_3),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_4" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_4),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_5" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_5),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_6" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_6),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_7" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_7),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_8" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_8),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_9" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_9),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_animal_10" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_animal_10),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }

                        "ic_Trending_1" -> {

                            // The key uses a capital T while the drawable is lowercase
                            // ic_trending_1. The item list must carry ic_Trending_N exactly, since
                            // a lowercase ic_trending_1 would not match and would go to the path
                            // load instead.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_1),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_2" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_2),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_3" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_3),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_4" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_4),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_5" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_5),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_6" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_6),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_7" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_7),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_8" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_8),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_9" -> {

                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_9),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        "ic_Trending_10" -> {

                            // Exact matching keeps ic_Trending_10 apart from ic_Trending_1,
                            // whatever their order in this when.
                            loadSizedImage(
                                120,
                                180,
                                Glide.with(context).load(R.drawable.ic_trending_10),
                                R.drawable.no_image_e
                            ).into(thumbHolder.themeImage)
                        }
                        else -> {
                            // Not a bundled thumbnail: check whether it's the default theme.
                            if (data == "default") {
                                // defaultText is shown only in this branch. Every other row has it
                                // hidden before the image is chosen.
                                thumbHolder.defaultText.visibility = View.VISIBLE
                                // The default row uses the same sizing helper and fallback
                                // drawable as the bundled thumbnails, with the default_theme
                                // drawable.
                                loadSizedImage(
                                    120,
                                    180,
                                    Glide.with(context).load(R.drawable.default_theme),
                                    R.drawable.no_image_e
                                ).into(thumbHolder.themeImage)

                            } else {
                                // Any other string is passed to Glide as the model, so it must be
                                // something Glide can resolve, such as a file path or URI.
                                // asBitmap requests a single still bitmap, and override sets the
                                // target size to 150 by 220 pixels, which differs from the 120 and
                                // 180 passed for bundled images. This request sets no placeholder
                                // or error drawable.
                                thumbHolder.defaultText.visibility = View.GONE
                                // Load the thumbnail from its path.
                                Glide.with(context)
                                    .asBitmap()
                                    .load(data)
                                    .apply(RequestOptions().override(150, 220))
                                    .into(thumbHolder.themeImage)
                            }
                        }
                    }
                }
            }

            // Set the click listener on the data view: it records the choice and passes the item
            // name and its position to the listener.
            thumbHolder.itemView.setOnClickListener(CategoryClickListener(this, data, position))



        }
    }

    /**
     * Chooses the layout and holder from colorTheme alone and ignores viewType. attachToRoot is
     * false, so the view takes its layout params from parent but RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (colorTheme) {
            // This layout must contain the ids cv and ivStroke, which ColorViewHolder looks up.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.theme_color_item_layout, parent, false)
            return ColorViewHolder(view)
        } else {
            // This layout must contain the ids ivTheme, ivSelection, ivTick, ivDefault and
            // llStroke, which ThumbViewHolder looks up.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.theme_item_layout, parent, false)
            return ThumbViewHolder(view)
        }
    }

    /**
     * Inner, so bindColor can read the adapter's items, selectedItem and themeItem directly. Its
     * view lookups run once per holder and throw at construction if the color layout lacks either
     * id.
     */
    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.requireViewById(R.id.cv)
        val strokeView: ImageView = itemView.requireViewById(R.id.ivStroke)

        /**
         * Sets the swatch color from a fixed table of names, sets the stroke that marks the saved
         * color, then attaches the click listener. All three steps use the name found at position
         * in the current items list.
         */
        fun bindColor(position: Int) {
            // position must be a valid index into items. That holds for positions RecyclerView
            // passes as long as items changes only alongside a notify call.
            val data = items[position]
            // A name that is not in the table below leaves the card's background untouched. On a
            // recycled holder that is the color of the row it showed before.
            val context = itemView.context
            // Set the background color from the item name.
            when (data) {
                "red_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_1))
                "red_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_2))
                "red_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_3))
                "red_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_4))
                "red_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_5))
                "red_6" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_6))
                "blue_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_1))
                "blue_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_2))
                "blue_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_3))
                "blue_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_4))
                "blue_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_5))
                "blue_6" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_6))
                "yellow_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_1))
                "yellow_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_2))
                "yellow_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_3))
                "yellow_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_4))
                "yellow_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_5))
                "yellow_6" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow_6))
                "green_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_1))
                "green_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_2))
                "green_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_3))
                "green_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_4))
                "green_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_5))
                "green_6" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_6))
                "orange_0" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_0))
                "orange_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_1))
                "orange_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_2))
                "orange_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_3))
                "orange_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_4))
                "orange_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_5))
                "purple_1" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_1))
                "purple_2" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_2))
                "purple_3" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_3))
                "purple_4" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_4))
                "purple_5" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_5))
                "purple_6" -> cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_6))
            }
            // Then, update visibility based on whether this color is selected.
            if (selectedItem == data) {
                strokeView.visibility = View.VISIBLE
            } else {
                strokeView.visibility = View.INVISIBLE
            }

            // A themeItem containing custom_image hides the stroke on every swatch. Otherwise the
            // test is a substring match: among the listed names, a themeItem of blue_3, or any
            // longer string holding blue_3, marks only the blue_3 swatch, since no listed name
            // occurs inside another.
            if (!themeItem.contains("custom_image") && themeItem.contains(data)) {
                strokeView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the stroke's space reserved in the layout, so
                // the swatch's measured size is the same for marked and unmarked rows.
                strokeView.visibility = View.INVISIBLE
            }

            // Set the click listener for this color: it records the choice, notifies the listener
            // and redraws the swatches.
            itemView.setOnClickListener(SelectableItemClickListener(this@ThemeAdapter, data, position))
        }
    }

    /**
     * Holds the views a thumbnail row uses. Each lookup runs once per holder and throws at
     * construction if the thumbnail layout lacks the id.
     */
    inner class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val themeImage: ImageView = itemView.requireViewById(R.id.ivTheme)
        /**
         * onBindViewHolder always sets selectionImage and tickImage to the same visibility, so
         * together they act as one selection marker.
         */
        val selectionImage: ImageView = itemView.requireViewById(R.id.ivSelection)
        val tickImage: ImageView = itemView.requireViewById(R.id.ivTick)
        val defaultText: TextView = itemView.requireViewById(R.id.ivDefault)
        val strokeLayout: LinearLayout = itemView.requireViewById(R.id.llStroke)
    }
}
