/*
 * When the lock screen's pattern stub inflates, this binds its reset text, pattern view and error
 * text into a PatternLockBinding2 stored on the activity. Each view is looked up in turn. The
 * first one that is missing stops the lookup, and its resource name goes into a thrown
 * NullPointerException.
 */
package app.listeners

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.itsxtt.patternlock.PatternLockView
import app.ui.binding.PatternLockBinding2

class LockViewStubListener2(private val activity: LockActivity) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        // Tracks the view id that is looked up, so a missing view can be reported by name
        var missingId = R.id.ivResetX
        val ivResetX = ViewBindings.findChildViewById<TextView>(inflated, R.id.ivResetX)
        if (ivResetX != null) {
            // missingId moves forward before each lookup, so at the throw it names the view that
            // was null. For example, if patternLockViewX is absent, the message names
            // patternLockViewX and not ivResetX.
            missingId = R.id.patternLockViewX
            val patternLockView = ViewBindings.findChildViewById<PatternLockView>(inflated, R.id.patternLockViewX)
            if (patternLockView != null) {
                missingId = R.id.tvErrorX
                val tvError = ViewBindings.findChildViewById<TextView>(inflated, R.id.tvErrorX)
                if (tvError != null) {
                    // The cast assumes the stub's root is a ConstraintLayout, and any other root
                    // throws ClassCastException.
                    activity.patternBinding = PatternLockBinding2(
                        inflated as ConstraintLayout,
                        ivResetX,
                        patternLockView,
                        tvError
                    )
                    return
                }
            }
        }
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
