package app.update

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.listeners.ActionClickListener5
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.snackbar.Snackbar

/**
 * ✅ ීූසර් වෙත පණිවිඩයක් ගෙනයාමේ මාධ්‍යයක් (Helper to show Snackbar notifications).
 */
object SnackbarHelper {
    /**
     * Holds the latest snackbar; a new call replaces it without dismissing the old one.
     */
    var snackbar: Snackbar? = null

    @SuppressLint("RestrictedApi")
    fun showSnackbar(view: View, onRestart: () -> Unit) {
        try {
            snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
            val layout = LayoutInflater.from(view.context)
            // Inflated without a parent; it only gets layout params once added to snackbarLayout.
            val customView = layout.inflate(R.layout.custom_snackbar, null)
            val snackbarLayout = snackbar?.view as Snackbar.SnackbarLayout
            snackbar?.view?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(view.context, R.color.teal_700)
            )

            // Tapping bgInstall runs onRestart, which completes the update for both callers.
            customView.requireViewById<View>(R.id.bgInstall)
                .setOnClickListener(ActionClickListener5(onRestart, 4))

            val params = snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams
            // Zero margins let the bar sit flush with the screen edges.
            params.setMargins(0, 0, 0, 0)
            snackbarLayout.layoutParams = params
            snackbarLayout.addView(customView)
            snackbar?.show()

        } catch (e: Exception) {
            // Any failure, such as non-Coordinator layout params, is printed and the snackbar may
            // not show.
            e.printStackTrace()
        }
    }
}
