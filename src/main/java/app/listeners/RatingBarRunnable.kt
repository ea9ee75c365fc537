/*
 * Runnable that sets the exit sheet's rating bar to 2.0.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingBarRunnable(private val binding: ExitSheetBinding) : Runnable {

    override fun run() {
        binding.ratingBar.setRating(2.0f)
    }
}
