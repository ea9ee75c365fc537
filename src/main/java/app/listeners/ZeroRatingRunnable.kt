package app.listeners

import app.ui.binding.ExitSheetBinding

/**
 * Runnable that resets rating bar to 0 stars.
 */
class ZeroRatingRunnable(
    private val binding: ExitSheetBinding
) : Runnable {
    override fun run() {
        // Clears all stars; this undoes FiveStarRatingRunnable.
        binding.ratingBar.rating = 0f
    }
}
