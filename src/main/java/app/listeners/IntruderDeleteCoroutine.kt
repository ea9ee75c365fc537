/*
 * Asks the detail activity to delete the given intruder entry; when the entry is null, nothing is
 * deleted.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.IntruderSelfieDetailActivity

suspend fun IntruderDeleteCoroutine(
    photoFolders: IntruderData?,
    ctx: IntruderSelfieDetailActivity
) {
    if (photoFolders != null) {
        ctx.deleteImage(photoFolders)
    }
}
