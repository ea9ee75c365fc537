/*
 * Runs once the lock screen's view stub has inflated. It looks up each required child of the
 * inflated layout by ID and throws a NullPointerException naming the first missing one. It then
 * stores the assembled binding on the LockActivity, so later code reaches the views through
 * activityBinding. Lookups run in a fixed order, so the reported ID is the earliest absent one in
 * that order.
 */
package app.listeners

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import app.ui.binding.LockActivityBinding

class LockViewInflateListener(private val activity: LockActivity) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, view: View) {
        // Fails the same way a generated view binding does when a required view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adView)
            ?: missingView(R.id.adView)
        val imageView33 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView33)
            ?: missingView(R.id.imageView33)
        val ivAppIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAppIcon)
            ?: missingView(R.id.ivAppIcon)
        val ivFingerprint = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFingerprint)
            ?: missingView(R.id.ivFingerprint)
        val ivTheme = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTheme)
            ?: missingView(R.id.ivTheme)
        // The inflated root must itself be a ConstraintLayout; any other root type throws
        // ClassCastException here, before the remaining lookups.
        val rootLayout = view as ConstraintLayout
        val textView28 = ViewBindings.findChildViewById<TextView>(view, R.id.textView28)
            ?: missingView(R.id.textView28)
        val tvFingerprintErrorMsg = ViewBindings.findChildViewById<TextView>(view, R.id.tvFingerprintErrorMsg)
            ?: missingView(R.id.tvFingerprintErrorMsg)
        val tvLockType = ViewBindings.findChildViewById<TextView>(view, R.id.tvLockType)
            ?: missingView(R.id.tvLockType)
        val tvLockTypeAdView = ViewBindings.findChildViewById<TextView>(view, R.id.tvLockTypeAdView)
            ?: missingView(R.id.tvLockTypeAdView)
        // rootLayout fills both the first and seventh constructor slots. Argument order must match
        // LockActivityBinding's parameters exactly, since neighbouring views share a type and a
        // swap would still compile.
        activity.activityBinding = LockActivityBinding(
            rootLayout,
            adView,
            imageView33,
            ivAppIcon,
            ivFingerprint,
            ivTheme,
            rootLayout,
            textView28,
            tvFingerprintErrorMsg,
            tvLockType,
            tvLockTypeAdView
        )
    }
}
