/*
 * Builds a PinLockBinding from the keypad layout a ViewStub inflates and stores it in the owning
 * LockWindow's pinBinding. It looks up the PIN field, the ten digit keys, the remove key and the
 * forgot-PIN text in a fixed order, nesting each lookup inside the previous success. If any of
 * them is missing, control falls through to the end, which throws a NullPointerException naming
 * the first missing view.
 */
package app.click.listeners

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.PinLockBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.chaos.view.PinView

/**
 * Listener to initialize pinBinding
 */
internal class PinLockInflateListener(private val owner: LockWindow) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, view: View?) {
        // Id of the view being looked up, reported if it is missing
        var id = R.id.firstPinView
        val firstPinView = ViewBindings.findChildViewById<PinView>(view, R.id.firstPinView)
        if (firstPinView != null) {
            // id is always set to the view about to be looked up, so when a check fails it still
            // points at that view. Example: if key3 is missing, id was set to key3 just before the
            // failed lookup, and the message names key3.
            id = R.id.key0
            val key0 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key0)
            if (key0 != null) {
                id = R.id.key1
                val key1 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key1)
                if (key1 != null) {
                    id = R.id.key2
                    val key2 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key2)
                    if (key2 != null) {
                        id = R.id.key3
                        val key3 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key3)
                        if (key3 != null) {
                            id = R.id.key4
                            val key4 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key4)
                            if (key4 != null) {
                                id = R.id.key5
                                val key5 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key5)
                                if (key5 != null) {
                                    id = R.id.key6
                                    val key6 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key6)
                                    if (key6 != null) {
                                        id = R.id.key7
                                        val key7 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key7)
                                        if (key7 != null) {
                                            id = R.id.key8
                                            val key8 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key8)
                                            if (key8 != null) {
                                                id = R.id.key9
                                                val key9 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.key9)
                                                // The digit buttons are checked in numeric order,
                                                // key0 through key9.
                                                if (key9 != null) {
                                                    id = R.id.keyRemove
                                                    val keyRemove = ViewBindings.findChildViewById<ImageView>(view, R.id.keyRemove)
                                                    if (keyRemove != null) {
                                                        // The cast happens only after all the keypad views
                                                        // are found, so a root that is not a
                                                        // ConstraintLayout fails here with
                                                        // ClassCastException rather than the missing-view
                                                        // error.
                                                        val layout = view as ConstraintLayout
                                                        id = R.id.tvForgotPin
                                                        val tvForgotPin = ViewBindings.findChildViewById<TextView>(view, R.id.tvForgotPin)
                                                        if (tvForgotPin != null) {
                                                            // The same layout is passed as both the first and
                                                            // the fourteenth argument, and the keys are passed
                                                            // in digit order.
                                                            owner.pinBinding = PinLockBinding(
                                                                layout, firstPinView, key0, key1, key2,
                                                                key3, key4, key5, key6, key7,
                                                                key8, key9, keyRemove, layout, tvForgotPin
                                                            )
                                                            // Returning here skips the throw below, which runs
                                                            // only when a lookup has failed.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message.
        val resourceName = view!!.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
