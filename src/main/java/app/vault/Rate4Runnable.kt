/*
 * Sets the exit sheet's rating bar to 4.0 when run.
 */
package app.vault

class Rate4Runnable(private val binding: app.ui.binding.ExitSheetBinding) : java.lang.Runnable {
    override fun run() {
        binding.ratingBar.setRating(4.0f)
    }
}
