/*
 * Builds circular color drawables and manages the rounded background of a CardView. Radius and
 * shadow size are read from the RoundedBackground held by the card delegate. setRadius pushes a
 * new radius into that background and then recomputes values passed to the delegate. Every card
 * method expects a CardView.a delegate.
 */
package app.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.cardview.widget.CardView
import cardview.CardDelegate
import cardview.CardOperations
import cardview.RoundedBackground
import cardview.ShadowMetrics
import com.zennolix.applocker.lockapps.password.locker.R

class CardDrawableFactory : CardOperations {
    fun getCardBackground(cardRef: CardDelegate): RoundedBackground {
        // Casts the delegate to CardView.a and its a field to RoundedBackground; any other
        // delegate or background type throws ClassCastException.
        return (cardRef as CardView.a).a as RoundedBackground
    }

    override fun createSelectedDrawable(context: Context, color: Int): Drawable {
        val circleDrawable = context.getDrawable(R.drawable.ic_circle_select_filled_done)
        // Layer 0 is a filled circle in the given color and layer 1 is the drawable resource drawn
        // over it; the inset below shrinks only layer 1.
        val layerDrawable = LayerDrawable(arrayOf<Drawable?>(createCircle(color), circleDrawable))
        // The inset scales with the display density and is truncated to whole pixels, so 240 dpi
        // gives 22 px.
        val inset = (context.resources.displayMetrics.density * 15).toInt()
        layerDrawable.setLayerInset(1, inset, inset, inset, inset)
        return layerDrawable
    }

    override fun createCircle(color: Int): Drawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(color)
        return gradientDrawable
    }

    override fun createStrokeCircle(context: Context, color: Int): Drawable {
        // Same density scaling: 480 dpi gives 3 * 2 = 6 px, truncated to whole pixels.
        val strokeWidth = (context.resources.displayMetrics.density * 2).toInt()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setStroke(strokeWidth, color)
        return gradientDrawable
    }

    override fun getRadius(cardRef: CardDelegate): Float {
        return getCardBackground(cardRef).radius
    }

    override fun getShadowSize(cardRef: CardDelegate): Float {
        return getCardBackground(cardRef).shadowSize
    }

    override fun setRadius(cardRef: CardDelegate, radius: Float) {
        val cardBackground = getCardBackground(cardRef)
        val aVar = cardRef as CardView.a
        val useCompatPadding = aVar.`this$0`.useCompatPadding
        val cornerOverlap = aVar.a()
        // The background is changed and redrawn only when the radius, compat-padding flag or
        // corner-overlap flag differs from what it holds. So repeated identical calls skip the
        // bounds update and the redraw.
        if (radius != cardBackground.radius || cardBackground.useCompatPadding != useCompatPadding || cardBackground.cornerOverlap != cornerOverlap) {
            cardBackground.radius = radius
            cardBackground.useCompatPadding = useCompatPadding
            cardBackground.cornerOverlap = cornerOverlap
            cardBackground.updateBounds(null)
            cardBackground.invalidateSelf()
        }
        // Without compat padding, b receives zero for all four sides and no shadow values are
        // computed.
        if (!aVar.`this$0`.useCompatPadding) {
            aVar.b(0, 0, 0, 0)
            return
        }
        // Values are read back from the background after any update above. Each result is rounded
        // up, so 4.2 becomes 5, and the horizontal and vertical values are each reused for the
        // opposite side.
        val currentRadius = getCardBackground(cardRef).radius
        val shadowSize = getCardBackground(cardRef).shadowSize
        val horizontal = Math.ceil(ShadowMetrics.horizontalPadding(currentRadius, shadowSize, aVar.a()).toDouble()).toInt()
        val vertical = Math.ceil(ShadowMetrics.verticalPadding(currentRadius, shadowSize, aVar.a()).toDouble()).toInt()
        aVar.b(horizontal, vertical, horizontal, vertical)
    }
}
