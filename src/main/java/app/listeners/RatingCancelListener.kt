/*
 * Rating-bar touch hook that removes each of six delayed runnables from its paired handler,
 * whatever `state` is passed.
 */
package app.listeners

import android.os.Handler
import com.willy.ratingbar.RatingTouchHook
import kotlin.jvm.internal.Ref

class RatingCancelListener(
    val oRunnable: Ref.ObjectRef<Runnable>,
    val tRunnable: Ref.ObjectRef<Runnable>,
    val thRunnable: Ref.ObjectRef<Runnable>,
    val fRunnable: Ref.ObjectRef<Runnable>,
    val fiRunnable: Ref.ObjectRef<Runnable>,
    val resetRunnable: Ref.ObjectRef<Runnable>,
    val oHandler: Handler,
    val tHandler: Handler,
    val thHandler: Handler,
    val fHandler: Handler,
    val fiHandler: Handler,
    val resetHandler: Handler
) : RatingTouchHook.Listener {

    override fun onRatingTouched(state: Boolean) {
        // Each `element` is read at touch time; removing a runnable that has already run does
        // nothing.
        oHandler.removeCallbacks(oRunnable.element)
        tHandler.removeCallbacks(tRunnable.element)
        thHandler.removeCallbacks(thRunnable.element)
        fHandler.removeCallbacks(fRunnable.element)
        fiHandler.removeCallbacks(fiRunnable.element)
        resetHandler.removeCallbacks(resetRunnable.element)
    }
}
