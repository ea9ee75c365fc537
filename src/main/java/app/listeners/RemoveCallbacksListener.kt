package app.listeners

import android.os.Handler
import kotlin.jvm.internal.Ref

/**
 * Cancels six pending runnables, each on its own handler. The refs are read when it is called, so
 * the runnables held at that moment are the ones removed.
 */
class RemoveCallbacksListener(
    val firstRunnable: Ref.ObjectRef<Runnable>,
    val secondRunnable: Ref.ObjectRef<Runnable>,
    val thirdRunnable: Ref.ObjectRef<Runnable>,
    val fourthRunnable: Ref.ObjectRef<Runnable>,
    val fifthRunnable: Ref.ObjectRef<Runnable>,
    val sixthRunnable: Ref.ObjectRef<Runnable>,
    val firstHandler: Handler,
    val secondHandler: Handler,
    val thirdHandler: Handler,
    val fourthHandler: Handler,
    val fifthHandler: Handler,
    val sixthHandler: Handler
) : com.willy.ratingbar.RatingTouchHook.Listener {

    /**
     * The flag is ignored. All six removals always run.
     */
    override fun onRatingTouched(rating: Boolean) {
        firstHandler.removeCallbacks(firstRunnable.element)
        secondHandler.removeCallbacks(secondRunnable.element)
        thirdHandler.removeCallbacks(thirdRunnable.element)
        fourthHandler.removeCallbacks(fourthRunnable.element)
        fifthHandler.removeCallbacks(fifthRunnable.element)
        sixthHandler.removeCallbacks(sixthRunnable.element)
    }
}
