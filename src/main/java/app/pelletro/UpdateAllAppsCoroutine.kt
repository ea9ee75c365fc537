/*
 * Writes every given AppData row back through the apps DAO in one updateAll call.
 */
package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData

suspend fun updateAllApps(viewModel: HomeActivityViewModel, apps: List<AppData>) {
    (viewModel.repository.database as AppsDatabase).appDao().updateAll(apps)
}
