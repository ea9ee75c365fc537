/*
 * When invoked, runs onDismiss, clears AdsUtils.isShown, then detaches the observer so the host's
 * lifecycle events stop reaching it.
 */
package ads

import androidx.appcompat.app.AppCompatActivity

internal class DialogDismissAction(
    private val onDismiss: () -> Unit,
    private val shimmerHost: AppCompatActivity,
    private val lifecycleObserver: ShimmerLifecycleObserver
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        AdsUtils.isShown = false
        shimmerHost.lifecycle.removeObserver(lifecycleObserver)
    }
}
