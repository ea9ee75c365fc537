/*
 * Ties an animator and a dialog, held in shared Ref holders, to the host's lifecycle. The animator
 * pauses and resumes with the host. On destroy, the observer clears AdsUtils.isShown and the
 * animator's update listeners.
 */
package ads

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import helpers.AnimatedShimmerHolder
import kotlin.jvm.internal.Ref

internal class ShimmerLifecycleObserver(
    private val animatorRef: Ref.ObjectRef<AnimatedShimmerHolder?>,
    private val shimmerHost: AppCompatActivity,
    private val dialogRef: Ref.ObjectRef<Dialog?>
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        AdsUtils.isShown = false
        animatorRef.element?.animator?.removeAllUpdateListeners()
        // Only the shared reference is cleared; the dialog is not dismissed here.
        dialogRef.element = null
    }

    override fun onResume(owner: LifecycleOwner) {
        animatorRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        animatorRef.element?.animator?.pause()
    }
}
