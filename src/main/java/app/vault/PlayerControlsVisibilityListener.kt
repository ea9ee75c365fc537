package app.vault

import android.view.View

class PlayerControlsVisibilityListener(private val fragment: VaultSliderFragment) : com.google.android.exoplayer2.ui.b_2.e_2 {
    override fun u(visibility: Int) {
        val binding = fragment.binding
        // A null k counts as unlocked.
        val isLocked = binding.playerView.k?.e() ?: false
        if (isLocked) {
            binding.controlsOverlay.visibility = View.VISIBLE
        } else {
            val player = fragment.player
            // The overlay is hidden only while playing; otherwise it keeps its current visibility.
            if (player != null && player.isPlaying) {
                binding.controlsOverlay.visibility = View.GONE
            }
        }
    }
}
