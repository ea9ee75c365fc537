package app.vault

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import e9.j_2

class UiRunnable(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 closes the processing dialog, refreshes the list and, when VaultFlags is off,
            // hides the action button.
            0 -> {
                val fragment = target as VaultFragment
                val context = argument as Context
                fragment.processingDialog?.dismiss()
                fragment.adapter?.notifyDataSetChanged()
                if (!VaultFlags.enabled) {
                    fragment.binding?.actionButton?.visibility = View.GONE
                    fragment.binding?.selectIcon?.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.unselect_01)
                    )
                }
            }
            else -> {
                // Any kind other than 0 swaps in a Surface built from the given texture.
                val holder = target as j_2
                val texture = argument as SurfaceTexture
                val previousTexture = holder.h
                val previousSurface = holder.i
                val newSurface = Surface(texture)
                holder.h = texture
                holder.i = newSurface
                // Listeners get the new surface before the old texture and surface are released,
                // so none is left holding a released one.
                for (listener in holder.a) {
                    listener.v(newSurface)
                }
                previousTexture?.release()
                previousSurface?.release()
            }
        }
    }
}
