package app.listeners

import app.ui.binding.ExitSheetBinding

/**
 * Runnable that sets rating bar to 5 stars.
 */
class FiveStarRatingRunnable(
    private val binding: ExitSheetBinding
) : Runnable {
    override fun run() {
        // Sets the full five stars; ZeroRatingRunnable reverts this.
        binding.ratingBar.rating = 5f
    }
}
