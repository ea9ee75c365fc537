/*
 * A callback that ignores its string argument, stops the media viewer's shimmer animation and
 * hides both the shimmer placeholder and the content layout.
 */
package app.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class ShimmerHideLambda(private val activity: MediaViewerActivity) : Function1<String, Unit> {

    override fun invoke(text: String) {
        activity.binding.shimmerLayout.stopShimmer()
        activity.binding.shimmerLayout.visibility = View.GONE
        activity.binding.contentLayout.visibility = View.GONE
    }
}
