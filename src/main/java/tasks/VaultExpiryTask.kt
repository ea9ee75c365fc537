package tasks

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When the screen started from the splash returns: purges the recycle-bin items whose 31 days are
 * over, their files and their rows, while the vault database is open.
 */
class VaultExpiryTask(private val activity: SplashActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val dao = AppDatabaseHolder.vaultDatabase?.pelleTroDao() ?: return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val now = System.currentTimeMillis()
                val expired = dao.getExpiredMediaWithDays(now)
                for (record in expired) {
                    record.media?.let {
                        File(it.previewPath).delete()
                        File(it.encryptedPath).delete()
                    }
                }
                if (expired.isNotEmpty()) dao.deleteExpired(now)
            } catch (e: Exception) {
                Log.e("VaultExpiryTask", e.message.toString())
            }
        }
    }
}
