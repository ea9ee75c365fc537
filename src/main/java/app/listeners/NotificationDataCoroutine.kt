/*
 * Starts deleteNotification for one record in the activity view model's viewModelScope. run
 * returns at once, and the work is cancelled only when that view model is cleared.
 */
package app.listeners

import androidx.lifecycle.viewModelScope
import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData
import app.pelletro.deleteNotification
import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX
import kotlinx.coroutines.launch

class NotificationDataCoroutine(private val activity: NotificationLockActivityX, private val notificationData: NotificationLockData) {
    fun run(){
        val vm = activity.viewModell
        vm.viewModelScope.launch { deleteNotification(vm, notificationData) }
    }
}
