/*
 * Sets the exit sheet's rating bar to 3.0 when run.
 */
package app.vault

class Rate3Runnable(private val binding: app.ui.binding.ExitSheetBinding) : java.lang.Runnable {
    override fun run() {
        binding.ratingBar.setRating(3.0f)
    }
}
