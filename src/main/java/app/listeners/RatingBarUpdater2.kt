/*
 * Sets the exit sheet's rating bar to one star when run.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingBarUpdater2(private val binding: ExitSheetBinding) : Runnable {

    override fun run() {
        binding.ratingBar.rating = 1F
    }


}
