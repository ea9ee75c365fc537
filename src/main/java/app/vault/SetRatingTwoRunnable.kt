/*
 * Runnable that sets the exit sheet's rating bar to two stars.
 */
package app.vault

import app.ui.binding.ExitSheetBinding

class SetRatingTwoRunnable(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.rating = 2f
    }
}
