/*
 * Restarts the service's locked-app processing on an IO coroutine whenever the observed list
 * changes, and keeps the job handle in scopeJob.
 */
package lockscreen.handlers

import androidx.lifecycle.Observer
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LockedAppListListener(private val service: LockScreenService) : Observer<List<AppData>> {
    override fun onChanged(lockedAppList: List<AppData>) {
        val job = service.scopeJob
        if (job != null) {
            // Cancellation is cooperative, so the old coroutine may still be finishing while the
            // new one starts with the latest list.
            job.cancel(null)
        }
        service.scopeJob = CoroutineScope(Dispatchers.IO).launch {
            service.scopeJobCoroutine(lockedAppList)
        }
    }
}
