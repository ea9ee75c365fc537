/*
 * Cancels six scheduled callbacks, each posted on its own Handler, as soon as the rating bar
 * reports a touch. The runnables sit in Ref.ObjectRef boxes, so what gets removed is whatever each
 * box holds at touch time, not what it held when this listener was built.
 */
package app.listeners

import android.os.Handler
import kotlin.jvm.internal.Ref

class PendingCallbackCanceller(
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
) : com.willy.ratingbar.RatingTouchHook.Listener {

    override fun onRatingTouched(removedHide: Boolean) {
        oHandler.removeCallbacks(oRunnable.element)
        tHandler.removeCallbacks(tRunnable.element)
        thHandler.removeCallbacks(thRunnable.element)
        fHandler.removeCallbacks(fRunnable.element)
        fiHandler.removeCallbacks(fiRunnable.element)
        resetHandler.removeCallbacks(resetRunnable.element)
    }
}
