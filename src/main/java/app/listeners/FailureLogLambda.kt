/*
 * Logs a failure message under the photoFolders tag; one shared instance serves all callers.
 */
package app.listeners

import android.util.Log

class FailureLogLambda : (String) -> Unit {
    override fun invoke(p1: String) {
        Log.e("photoFolders", "failed : $p1")
    }

    companion object {
        val instance = FailureLogLambda()
    }
}
