/*
 * A Runnable that sets the exit sheet's rating bar to five stars.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingFiveRunnable(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.setRating(5f)
    }
}
