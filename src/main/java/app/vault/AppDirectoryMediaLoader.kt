/*
 * Gathers image and video file paths from the app's private theme_images directory and returns
 * them through a callback on the main thread. Matching paths are appended to the list passed in,
 * and that same list is what the callback receives.
 */
package app.vault

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AppDirectoryMediaLoader(
    private val fragment: ThemeFragment,
    private val mediaPaths: ArrayList<String>,
    private val onLoaded: (ArrayList<String>) -> Unit
) {
    suspend fun load() {
        // Fetch internal directories
        val themeDir = fragment.activity?.getDir("theme_images", Context.MODE_PRIVATE)?.absolutePath?.let { File(it) }
        // If the fragment has no activity or the directory cannot be listed, files is null and the
        // callback still runs with the list unchanged.
        val files = themeDir?.listFiles()

        // Process files (filtering relevant media)
        if (files != null) {
            for (file in files) {
                // Images and videos only, custom images excluded
                if (((file.isFile && listOf("jpg", "jpeg", "png", "gif", "bmp").contains(file.extension)) ||
                    (file.isFile && listOf("mp4", "mkv", "avi", "mov", "wmv").contains(file.extension))) &&
                    !file.absolutePath.contains("custom_image")
                ) {
                    mediaPaths.add(file.absolutePath)
                }
            }
        }
        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            onLoaded(mediaPaths)
        }
    }
}
