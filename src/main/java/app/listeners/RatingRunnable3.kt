/*
 * A Runnable that presets the exit sheet's rating bar to three when run.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingRunnable3(private val binding: ExitSheetBinding) : Runnable {
    override fun run() {
        binding.ratingBar.rating = 3.0f
    }
}
