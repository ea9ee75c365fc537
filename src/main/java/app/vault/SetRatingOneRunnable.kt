/*
 * Runnable that sets the exit sheet's rating bar to one star.
 */
package app.vault

import app.ui.binding.ExitSheetBinding

class SetRatingOneRunnable(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.rating = 1f
    }
}
