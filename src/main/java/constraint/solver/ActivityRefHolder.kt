package constraint.solver

import android.app.Activity
import android.content.Context

/**
 * Static slots shared by the lock service and the open lock screen (LockWindow or LockActivity):
 * the service's countdown reports each second left to onTick and its end to onFinish. Each screen
 * clears what it set when it goes away.
 */
object ActivityRefHolder {
    var onTick: ((Long) -> Unit)? = null
    var onFinish: (() -> Unit)? = null
    var activity: Activity? = null
    var context: Context? = null
}
