/*
 * A Runnable that sets the exit sheet's rating bar back to zero stars when it runs.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingResetTask(val binding: ExitSheetBinding) :Runnable {
        override fun run() {
            binding.ratingBar.rating = 0.0f
        }
    }
