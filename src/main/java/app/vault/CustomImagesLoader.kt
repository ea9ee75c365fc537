/*
 * Appends every entry of the app's private applock_custom_images directory to the list passed in,
 * then hands that list to the callback on the main thread.
 */
package app.vault

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CustomImagesLoader(
    private val fragment: ThemeFragment,
    private val customImages: ArrayList<String>,
    private val onLoaded: (ArrayList<String>) -> Unit
) {
    suspend fun load() {
        val internalCustomThemesDir = fragment.activity?.getDir("applock_custom_images", Context.MODE_PRIVATE)?.absolutePath?.let { File(it) }
        // This local shadows the constructor list, so the loop adds through this.customImages and
        // the callback names the outer instance.
        val customImages = internalCustomThemesDir?.listFiles()
        if (customImages != null) {
            // Entries are not filtered by type, and the list is not cleared first.
            for (file in customImages) {
                this.customImages.add(file.absolutePath)
            }
        }
        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            onLoaded(this@CustomImagesLoader.customImages)
        }
    }
}
