/*
 * This copies the activity's cache size into the caller's LongRef, then calls logAppStorage.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.ClearDataActivity
import kotlin.jvm.internal.Ref

suspend fun initClearData(activity: ClearDataActivity, sizeRef: Ref.LongRef) {
    sizeRef.element = activity.cacheSize
    ClearDataActivity.logAppStorage(activity, activity)
}
