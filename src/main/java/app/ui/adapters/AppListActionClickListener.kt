/*
 * Forwards a click to the selection adapter's onItemClicked with the app and position captured
 * when built.
 */
package app.ui.adapters

import android.view.View

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class AppListActionClickListener(
    val adapter: AppSelectionAdapter,
    val app: AppData,
    val position: Int
) :
    android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClicked(app, position)
    }

}
