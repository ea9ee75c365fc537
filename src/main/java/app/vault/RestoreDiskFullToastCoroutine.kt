/*
 * Shows a short toast saying the disk is full, run as a coroutine block with the vault fragment's
 * context.
 */
package app.vault

import android.widget.Toast
import com.zennolix.applocker.lockapps.password.locker.R
import kotlinx.coroutines.CoroutineScope

class RestoreDiskFullToastCoroutine(val fragment: VaultFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // appContext!! throws if the fragment has no context when this runs.
        Toast.makeText(
            fragment.appContext!!,
            fragment.getString(R.string.disk_is_full),
            Toast.LENGTH_SHORT
        ).show()
    }
}
