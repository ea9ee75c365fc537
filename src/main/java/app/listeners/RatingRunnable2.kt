/*
 * Sets the exit sheet's rating bar to 4 when run.
 */
package app.listeners

class RatingRunnable2(val owner: app.ui.binding.ExitSheetBinding) : Runnable {
    override fun run() {
        owner.ratingBar.setRating(4f)
    }
}
