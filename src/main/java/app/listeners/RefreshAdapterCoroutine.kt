/*
 * Passes the activity's media list to the adapter when the list is not null, and resets the
 * selection in every case.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity

fun refreshAdapter(activity: ExpiryMediaActivity) {
    activity.mediaList?.let { activity.pelleTroAdapterr.updateList(it) }
    activity.resetSelection()

}
