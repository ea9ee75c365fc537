package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

class ActivityErrorLambda(
    val activity: SuggestionLockActivity
) : Function1<Throwable?, Unit> {

    /**
     * The error is ignored. The handler may run off the main thread, so finish is posted to the
     * UI thread.
     */
    override fun invoke(error: Throwable?) {
        activity.runOnUiThread { activity.finish() }
    }
}
