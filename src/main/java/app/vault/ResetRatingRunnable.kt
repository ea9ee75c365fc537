/*
 * Puts the exit sheet's rating bar back to zero stars when run.
 */
package app.vault

import app.ui.binding.ExitSheetBinding

class ResetRatingRunnable(private val binding: ExitSheetBinding) : Runnable {
        override fun run() {
            binding.ratingBar.rating = 0f
        }
    }
