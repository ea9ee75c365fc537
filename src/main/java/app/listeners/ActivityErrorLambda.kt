package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

class ActivityErrorLambda(
    val activity: SuggestionLockActivity
) : Function1<Throwable?, Unit> {

    /**
     * The error is ignored. f1_2 with id 3 is run on the UI thread.
     */
    override fun invoke(error: Throwable?) {
        activity.runOnUiThread(androidx.appcompat.widget.f1_2(activity, 3))
    }
}
