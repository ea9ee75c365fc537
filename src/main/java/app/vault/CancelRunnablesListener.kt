/*
 * Cancels six delayed tasks when the rating bar reports a touch. Each Runnable is held in a
 * Ref.ObjectRef and paired with its own Handler, and onRatingTouched removes the pending posts of
 * all six pairs at once.
 */
package app.vault

import android.os.Handler
import com.willy.ratingbar.RatingTouchHook
import kotlin.jvm.internal.Ref

class CancelRunnablesListener(
    val o_fRunnable: Ref.ObjectRef<Runnable>,
    val t_fRunnable: Ref.ObjectRef<Runnable>,
    val th_fRunnable: Ref.ObjectRef<Runnable>,
    val f_fRunnable: Ref.ObjectRef<Runnable>,
    val fi_fRunnable: Ref.ObjectRef<Runnable>,
    val reset_fRunnable: Ref.ObjectRef<Runnable>,
    val o_fHandler: Handler,
    val t_fHandler: Handler,
    val th_fHandler: Handler,
    val f_fHandler: Handler,
    val fi_fHandler: Handler,
    val reset_fHandler: Handler
) : RatingTouchHook.Listener {
    /**
     * Each ref's element is read at call time, so whatever runnable is stored in it at that moment
     * is the one removed; the pendingRunnables flag is not consulted.
     */
    override fun onRatingTouched(pendingRunnables: Boolean) {
        // Remove all pending runnables
        o_fHandler.removeCallbacks(o_fRunnable.element)
        t_fHandler.removeCallbacks(t_fRunnable.element)
        th_fHandler.removeCallbacks(th_fRunnable.element)
        f_fHandler.removeCallbacks(f_fRunnable.element)
        fi_fHandler.removeCallbacks(fi_fRunnable.element)
        reset_fHandler.removeCallbacks(reset_fRunnable.element)
    }
}
