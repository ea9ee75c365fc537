/*
 * Builds a PatternLockBinding from the view a ViewStub inflates and stores it in the owning
 * LockWindow's patternBinding. The root must be a ConstraintLayout, and both the pattern view and
 * the forgot-pattern text are required.
 */
package app.click.listeners

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.PatternLockBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.itsxtt.patternlock.PatternLockView

/**
 * Listener to initialize patternBinding
 */
internal class PatternLockInflateListener(private val owner: LockWindow) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, view: View?) {
        val layout = view as ConstraintLayout
        // Id of the view being looked up, reported if it is missing
        var id = R.id.patternLockView
        val patternLockView = ViewBindings.findChildViewById<PatternLockView>(view, R.id.patternLockView)
        // Each successful lookup advances id to the next required view, so on failure id names the
        // first view not found.
        if (patternLockView != null) {
            id = R.id.tvForgotPattern
            val tvForgotPattern = ViewBindings.findChildViewById<TextView>(view, R.id.tvForgotPattern)
            if (tvForgotPattern != null) {
                owner.patternBinding = PatternLockBinding(layout, layout, patternLockView, tvForgotPattern)
                return
            }
        }
        // Reaching here means a lookup failed, and the message names that view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
