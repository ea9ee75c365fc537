/*
 * Builds the PIN keypad binding once its ViewStub inflates, and stores it on the LockActivity as
 * passwordBinding. Each required child view is looked up in a fixed order, and each lookup runs
 * only if the one before it succeeded. Before each lookup, the code records the id it is about to
 * look for. If any view is missing, that recorded id is turned into a resource name and reported
 * in a NullPointerException, and no binding is stored.
 */
package app.listeners

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.PinKeypadBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.chaos.view.PinView

class LockBindingInflater(val activity: LockActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        // Binds the inflated PIN keypad; the id of the first missing view is reported below
        var missingId = R.id.firstPinViewX
        // findChildViewById searches only within the inflated layout, not the whole activity.
        val firstPinView = ViewBindings.findChildViewById<PinView>(inflated, R.id.firstPinViewX)
        if (firstPinView != null) {
            // For example, if key3X is absent, missingId is key3X when its lookup returns null.
            // Control then falls through to the throw, and the message names key3X.
            missingId = R.id.ivResetX
            val resetText = ViewBindings.findChildViewById<TextView>(inflated, R.id.ivResetX)
            if (resetText != null) {
                missingId = R.id.key0X
                val key0 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key0X)
                if (key0 != null) {
                    missingId = R.id.key1X
                    val key1 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key1X)
                    if (key1 != null) {
                        missingId = R.id.key2X
                        val key2 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key2X)
                        if (key2 != null) {
                            missingId = R.id.key3X
                            val key3 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key3X)
                            if (key3 != null) {
                                missingId = R.id.key4X
                                val key4 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key4X)
                                if (key4 != null) {
                                    missingId = R.id.key5X
                                    val key5 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key5X)
                                    if (key5 != null) {
                                        missingId = R.id.key6X
                                        val key6 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key6X)
                                        if (key6 != null) {
                                            missingId = R.id.key7X
                                            val key7 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key7X)
                                            if (key7 != null) {
                                                missingId = R.id.key8X
                                                val key8 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key8X)
                                                if (key8 != null) {
                                                    missingId = R.id.key9X
                                                    val key9 = ViewBindings.findChildViewById<AppCompatButton>(inflated, R.id.key9X)
                                                    if (key9 != null) {
                                                        missingId = R.id.keyRemoveX
                                                        val keyRemove = ViewBindings.findChildViewById<ImageView>(inflated, R.id.keyRemoveX)
                                                        if (keyRemove != null) {
                                                            missingId = R.id.transparentLayX
                                                            // This view is looked up as a plain View, so any
                                                            // view type with this id is accepted.
                                                            val transparentLay = ViewBindings.findChildViewById<View>(inflated, R.id.transparentLayX)
                                                            if (transparentLay != null) {
                                                                missingId = R.id.tvErrorX
                                                                val errorText = ViewBindings.findChildViewById<TextView>(inflated, R.id.tvErrorX)
                                                                if (errorText != null) {
                                                                    // This runs only after all fifteen children are
                                                                    // found. The arguments must follow
                                                                    // PinKeypadBinding's parameter order, and the cast
                                                                    // throws ClassCastException if the root is not a
                                                                    // ConstraintLayout.
                                                                    activity.passwordBinding = PinKeypadBinding(
                                                                        inflated as ConstraintLayout, firstPinView,
                                                                        resetText, key0, key1, key2, key3,
                                                                        key4, key5, key6, key7, key8,
                                                                        key9, keyRemove, transparentLay, errorText
                                                                    )
                                                                    // Returning here skips the error path below;
                                                                    // reaching the end of the method means a lookup
                                                                    // failed.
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
            }
        }
        // getResourceName turns the id into its package:type/name form, and it throws
        // Resources.NotFoundException for an unknown id.
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
