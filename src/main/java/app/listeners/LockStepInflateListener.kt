/*
 * Inflate listener for a view stub that builds a StepProgressBinding from the inflated layout and
 * stores it on the lock activity.
 */
package app.listeners

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.StepProgressBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.funrisestudio.stepprogress.StepProgressView

class LockStepInflateListener(private val activity: LockActivity) :
    ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        val vStepProgress = ViewBindings.findChildViewById<StepProgressView>(inflated, R.id.vStepProgress)
        if (vStepProgress != null) {
            // The inflated root is cast to ConstraintLayout, so any other root type throws
            // ClassCastException.
            activity.progressBinding = StepProgressBinding(inflated as ConstraintLayout, vStepProgress)
        } else {
            // A layout without vStepProgress fails at once, with the resource name in the message,
            // and progressBinding is not assigned.
            throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(R.id.vStepProgress)}")
        }
    }
}
