/*
 * When run, sets the exit sheet's rating bar to three stars.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingRunnable(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.rating = 3f
    }
}
