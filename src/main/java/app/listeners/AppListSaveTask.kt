package app.listeners

import androidx.room.Room
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

suspend fun AppListSaveTask(activity: SuggestionLockActivity, apps: List<AppData>) {
    val context = activity.applicationContext
    if (AppDatabaseHolder.appsDatabase == null) {
        synchronized(AppsDatabase::class) {
            AppDatabaseHolder.appsDatabase =
                Room.databaseBuilder(context.applicationContext, AppsDatabase::class.java, "locker-db").build()
        }
    }
    // The rows already exist (the list came from the table), so their lock state is updated;
    // insertAll ignores rows whose id is taken.
    AppDatabaseHolder.appsDatabase!!.let {
        it.appDao().updateAll(apps)
    }
}
