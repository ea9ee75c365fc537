/*
 * Mirrors the player controller's visibility onto the customController layout. The layout is shown
 * when the controller is visible. When the controller is not visible, the layout is hidden only
 * while a player exists and is playing, so a paused or absent player leaves it showing. The !!
 * lookup throws if the player view has no customController view.
 */
package app.vault

import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.zennolix.applocker.lockapps.password.locker.R

class PlayerControlsVisibilityListener(private val fragment: VaultSliderFragment) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        val binding = fragment.binding
        val isLocked = binding.playerView.isControllerVisible
        val controlsOverlay = binding.playerView.findViewById<LinearLayout>(R.id.customController)!!
        if (isLocked) {
            controlsOverlay.visibility = View.VISIBLE
        } else {
            val player = fragment.player
            if (player != null && player.isPlaying) {
                controlsOverlay.visibility = View.GONE
            }
        }
    }
}
