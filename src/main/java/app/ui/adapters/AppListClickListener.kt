/*
 * Forwards a tap on an AppListAdapter row to its onItemClick lambda with the app and position
 * captured at bind time.
 */
package app.ui.adapters

import android.view.View

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class AppListClickListener(
    val adapter: AppListAdapter,
    val app: AppData,
    val position: Int
) :
    android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(app, position)
    }

}
