package ads

import h.e_2

internal class DialogDismissAction(
    private val onDismiss: () -> Unit,
    private val shimmerHost: e_2,
    private val lifecycleObserver: ShimmerLifecycleObserver
) : () -> Unit {
    /**
     * The caller's callback runs first; after the host is marked not showing, the observer gets no
     * further events.
     */
    override fun invoke() {
        onDismiss()
        WindowHelper.setShowing(
            shimmerHost,
            false
        )
        shimmerHost.lifecycle.removeObserver(lifecycleObserver)
    }
}
