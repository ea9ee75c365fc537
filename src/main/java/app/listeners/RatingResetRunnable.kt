/*
 * Runnable that sets the exit sheet's rating bar to one star.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingResetRunnable(
    private val binding: ExitSheetBinding
) : Runnable {

    override fun run() {
        binding.ratingBar.setRating(1f)
    }
}
