package app.listeners

import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import kotlin.jvm.internal.Intrinsics

object ContextHelper {
    // Returns the application context, failing with the caller's null-check names when it is missing
    @JvmStatic
    fun getAppContext(activity: LockActivity, kindOfAd1: String?, kindOfAd2: String?, taskId: String?): Context? {
        val applicationContext = activity.applicationContext
        // Each check throws, naming the given string, if applicationContext is null. Otherwise the
        // context is returned unchanged.
        Intrinsics.checkNotNullExpressionValue(applicationContext, kindOfAd1)
        Intrinsics.checkNotNullParameter(applicationContext, kindOfAd2)
        Intrinsics.checkNotNullParameter(applicationContext, taskId)
        return applicationContext
    }
}
