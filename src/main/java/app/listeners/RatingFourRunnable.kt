/*
 * A Runnable that sets the exit sheet's rating bar to four stars.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingFourRunnable(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.setRating(4f)
    }
}
