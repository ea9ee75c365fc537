/*
 * Sets the exit sheet's rating bar to five stars when run.
 */
package app.vault

import app.ui.binding.ExitSheetBinding

class FiveStarRatingRunnable(private val binding: ExitSheetBinding) : Runnable {
        override fun run() {
            binding.ratingBar.rating = 5f
        }
}
