/*
 * Snackbar action that asks the cached update manager to complete the update.
 */
package app.update

import android.view.View

class CompleteUpdateAction(val helper: AppUpdateHelper, val view: View) : Function0<Unit> {
    override fun invoke() {
        helper.getUpdateManager(view.context).completeUpdate()
    }
}
