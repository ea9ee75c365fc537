/*
 * A Runnable that sets the exit sheet's rating bar to 2.
 */
package app.listeners

import app.ui.binding.ExitSheetBinding

class RatingBarUpdater(private val binding: ExitSheetBinding) : Runnable {
	override fun run() {
			this.let { binding.ratingBar.rating = 2f }
		}
}
