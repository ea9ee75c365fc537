/*
 * Animates a pulse behind a FrameLayout's children. start runs an endless three-second
 * ValueAnimator whose value, from 0 to 1, is stored in progress and triggers a redraw. onDraw
 * paints four concentric circles from that value, and only while an animator exists. stop cancels
 * the animator, resets progress and redraws; detaching from the window calls stop, so no animation
 * outlives the view.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

/**
 * Draws rings that grow from the centre and fade out, behind its children, while started.
 */
class PulsatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val count = 4
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.blue_white)
    }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    init {
        // ViewGroups skip onDraw by default, and clearing this flag lets the rings draw.
        setWillNotDraw(false)
    }

    fun start() {
        // A running animator is kept, so repeated start calls do not stack animations.
        if (animator?.isStarted == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (animator == null) return
        // The radius is half the smaller side, so the largest ring reaches the shorter edge.
        val radius = minOf(width, height) / 2f
        // The rings are spread evenly over one cycle, each one larger and fainter than the last.
        for (i in 0 until count) {
            // With count 4 the rings are offset by 0.25. At progress 0.6 the fractions are 0.6,
            // 0.85, 0.1 and 0.35, and each ring wraps to 0 on reaching 1.
            val fraction = (progress + i.toFloat() / count) % 1f
            // Alpha falls linearly as a ring grows; fraction 0.5 gives alpha 127.
            paint.alpha = ((1f - fraction) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, radius * fraction, paint)
        }
    }
}
