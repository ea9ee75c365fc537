/*
 * Shows a subscription details dialog when the user taps an underlined span in a ProActivity's
 * text. Tapping inflates the details layout, then fetches each required child view in a fixed
 * order and stops at the first one that is absent. If all are present, the views are packed into a
 * ScrollLayoutBinding, the monthly price is written into the third bullet, and the dialog is shown
 * with a transparent window and an OK button that dismisses it. If any view is absent, onClick
 * throws NullPointerException with that view's resource name.
 */
package app.listeners

import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import app.ui.binding.ScrollLayoutBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import androidx.viewbinding.ViewBindings

/**
 * The activity supplies the inflater, the formatted strings, selectedPrice and the lifecycle
 * checks used before showing the dialog.
 */
class SubscriptionDetailsSpan(val activity: ProActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val builder = AlertDialog.Builder(activity)
        // Inflating with no parent and attachToRoot false returns the layout's own root, which is
        // later handed to the dialog builder.
        val inflate = activity.layoutInflater.inflate(R.layout.dialog_subscription_details, null, false)

        // Each lookup records its id first, so a missing view is reported by name below
        var id = R.id.cl_policy
        // Each `?: return@run` leaves only this lambda, not onClick, so control falls through to
        // the throw below with id still holding the lookup that failed. For example, if
        // iv_bullet_10 is absent, id was set to R.id.iv_bullet_10 just before that lookup, and the
        // message names that view.
        run {
            // The nullable cast turns only an absent view into null. A view present with another
            // type throws ClassCastException here instead of reaching the named error.
            val clPolicy = ViewBindings.findChildViewById<View>(inflate, R.id.cl_policy) as ConstraintLayout? ?: return@run
            id = R.id.cl_pro_policy
            val clProPolicy = ViewBindings.findChildViewById<View>(inflate, R.id.cl_pro_policy) as ConstraintLayout? ?: return@run
            id = R.id.iv_bullet_1
            val ivBullet1 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_1) as ImageView? ?: return@run
            id = R.id.iv_bullet_10
            val ivBullet10 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_10) as ImageView? ?: return@run
            id = R.id.iv_bullet_11
            val ivBullet11 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_11) as ImageView? ?: return@run
            id = R.id.iv_bullet_2
            val ivBullet2 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_2) as ImageView? ?: return@run
            id = R.id.iv_bullet_3
            val ivBullet3 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_3) as ImageView? ?: return@run
            id = R.id.iv_bullet_4
            val ivBullet4 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_4) as ImageView? ?: return@run
            id = R.id.iv_bullet_5
            val ivBullet5 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_5) as ImageView? ?: return@run
            id = R.id.iv_bullet_6
            val ivBullet6 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_6) as ImageView? ?: return@run
            id = R.id.iv_bullet_7
            val ivBullet7 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_7) as ImageView? ?: return@run
            id = R.id.iv_bullet_8
            val ivBullet8 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_8) as ImageView? ?: return@run
            id = R.id.iv_bullet_9
            val ivBullet9 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_bullet_9) as ImageView? ?: return@run
            id = R.id.ns_inapp
            val nsInapp = ViewBindings.findChildViewById<View>(inflate, R.id.ns_inapp) as NestedScrollView? ?: return@run
            id = R.id.space_1
            val space1 = ViewBindings.findChildViewById<View>(inflate, R.id.space_1) as Space? ?: return@run
            id = R.id.space_10
            val space10 = ViewBindings.findChildViewById<View>(inflate, R.id.space_10) as Space? ?: return@run
            id = R.id.space_2
            val space2 = ViewBindings.findChildViewById<View>(inflate, R.id.space_2) as Space? ?: return@run
            id = R.id.space_3
            val space3 = ViewBindings.findChildViewById<View>(inflate, R.id.space_3) as Space? ?: return@run
            id = R.id.space_4
            val space4 = ViewBindings.findChildViewById<View>(inflate, R.id.space_4) as Space? ?: return@run
            id = R.id.space_5
            val space5 = ViewBindings.findChildViewById<View>(inflate, R.id.space_5) as Space? ?: return@run
            id = R.id.space_6
            val space6 = ViewBindings.findChildViewById<View>(inflate, R.id.space_6) as Space? ?: return@run
            id = R.id.space_7
            val space7 = ViewBindings.findChildViewById<View>(inflate, R.id.space_7) as Space? ?: return@run
            id = R.id.space_8
            val space8 = ViewBindings.findChildViewById<View>(inflate, R.id.space_8) as Space? ?: return@run
            id = R.id.space_9
            val space9 = ViewBindings.findChildViewById<View>(inflate, R.id.space_9) as Space? ?: return@run
            id = R.id.tv_bullet_10_text
            val tvBullet10Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_10_text) as TextView? ?: return@run
            id = R.id.tv_bullet_11_text
            val tvBullet11Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_11_text) as TextView? ?: return@run
            id = R.id.tv_bullet_12_text
            val tvBullet12Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_12_text) as TextView? ?: return@run
            id = R.id.tv_bullet_13_text
            val tvBullet13Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_13_text) as TextView? ?: return@run
            id = R.id.tv_bullet_14_text
            val tvBullet14Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_14_text) as TextView? ?: return@run
            id = R.id.tv_bullet_15_text
            val tvBullet15Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_15_text) as TextView? ?: return@run
            id = R.id.tv_bullet_1_text
            val tvBullet1Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_1_text) as TextView? ?: return@run
            id = R.id.tv_bullet_2_text
            val tvBullet2Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_2_text) as TextView? ?: return@run
            id = R.id.tv_bullet_3_text
            val tvBullet3Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_3_text) as TextView? ?: return@run
            id = R.id.tv_bullet_4_text
            val tvBullet4Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_4_text) as TextView? ?: return@run
            id = R.id.tv_bullet_5_text
            val tvBullet5Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_5_text) as TextView? ?: return@run
            id = R.id.tv_bullet_6_text
            val tvBullet6Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_6_text) as TextView? ?: return@run
            id = R.id.tv_bullet_7_text
            val tvBullet7Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_7_text) as TextView? ?: return@run
            id = R.id.tv_bullet_8_text
            val tvBullet8Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_8_text) as TextView? ?: return@run
            id = R.id.tv_bullet_9_text
            val tvBullet9Text = ViewBindings.findChildViewById<View>(inflate, R.id.tv_bullet_9_text) as TextView? ?: return@run
            id = R.id.tvFileName
            val tvFileName = ViewBindings.findChildViewById<View>(inflate, R.id.tvFileName) as TextView? ?: return@run
            id = R.id.tv_okBtn
            // This is the last lookup; reaching the next line means every required view was found.
            val tvOkBtn = ViewBindings.findChildViewById<View>(inflate, R.id.tv_okBtn) as TextView? ?: return@run

            // This cast has no null or type fallback, so the layout's root must be a
            // ConstraintLayout or onClick throws ClassCastException.
            val root = inflate as ConstraintLayout
            // The arguments are positional, so their order must match the ScrollLayoutBinding
            // constructor's parameter order exactly, including the non-numeric ordering such as 1,
            // 10, 11, 2.
            ScrollLayoutBinding(
                root,
                clPolicy, clProPolicy, ivBullet1, ivBullet10, ivBullet11,
                ivBullet2, ivBullet3, ivBullet4, ivBullet5, ivBullet6,
                ivBullet7, ivBullet8, ivBullet9, nsInapp, space1,
                space10, space2, space3, space4, space5,
                space6, space7, space8, space9, tvBullet10Text,
                tvBullet11Text, tvBullet12Text, tvBullet13Text, tvBullet14Text, tvBullet15Text,
                tvBullet1Text, tvBullet2Text, tvBullet3Text, tvBullet4Text, tvBullet5Text,
                tvBullet6Text, tvBullet7Text, tvBullet8Text, tvBullet9Text, tvFileName,
                tvOkBtn
            )
            // The view must be set before create(), because the created dialog takes its content
            // from the builder.
            builder.setView(root)
            // The dialog is created before the listener below is attached, because that listener
            // is given this dialog instance.
            val create: AlertDialog = builder.create()
            // Only bullet 3 gets text at runtime, formatted from subscriptions_monthly with the
            // activity's current selectedPrice; the other bullets keep the text from the layout.
            tvBullet3Text.text = activity.getString(R.string.subscriptions_monthly, activity.selectedPrice)
            // Tapping OK passes the created dialog to DialogDismissClickListener together with the
            // value 1.
            tvOkBtn.setOnClickListener(DialogDismissClickListener(create, 1))
            // Colour value 0 is fully transparent ARGB, so the window background disappears and
            // only the layout's own drawing shows. The safe call skips this step when the dialog
            // has no window.
            create.window?.apply { setBackgroundDrawable(ColorDrawable(0)) }
            // Showing a dialog from a finishing or destroyed activity can fail with a window token
            // error, so in that case the dialog is built but never shown.
            if (!activity.isFinishing && !activity.isDestroyed) create.show()
            // Returning here skips the error path below, which runs only when the lambda was left
            // early.
            return
        }
        // getResourceName yields the full package:type/name form of the id that failed lookup.
        val resourceName = inflate.resources.getResourceName(id)
        // The exception propagates out of onClick to whatever dispatched the click.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * super applies the paint's link colour and underline, and the next line forces the underline
     * on regardless of what super set.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
