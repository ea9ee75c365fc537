/*
 * Click handler for one AppAdapter row; it passes its stored app and position to the adapter's
 * onItemClick.
 */
package app.ui.adapters

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

class AppClickListener(
    val adapter: AppAdapter,
    val app: AppData,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick.invoke(app, position)
    }
}
