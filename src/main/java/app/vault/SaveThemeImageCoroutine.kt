/*
 * Turns a picked image into a custom lock theme. It loads a scaled bitmap, rotates it by its EXIF
 * orientation and saves it through the activity. Then, on the main thread, it stores the saved
 * path in preferences, puts it first in the custom adapter, pushes it to the view model's query
 * and shows the list. Failures are logged and reported with a toast after the container is hidden,
 * and a missing file gets its own message.
 */
package app.vault

import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import app.locker.util.PrefsHelper
import app.locker.util.getExifOrientation
import app.locker.util.loadScaledBitmap
import app.locker.util.logMessage
import app.locker.util.rotateBitmap
import app.locker.util.saveCustomImage
import com.zennolix.applocker.lockapps.password.locker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

suspend fun ThemeFragment.saveThemeImage(selectedImageUri: Uri) {
    try {
        val context =
            activity?.applicationContext
        // The bitmap is null when the fragment has no activity; rotation is then skipped and
        // nothing is saved or shown.
        var bitmap =
            context?.let {
                loadScaledBitmap(selectedImageUri, it)
            }

        // Check the orientation of the image and rotate if necessary
        val orientation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getExifOrientation(activity?.contentResolver, selectedImageUri)
            } else {
                // Not an EXIF rotation value, so the bitmap is left as it is
                879
            }
        // Only the 90, 180 and 270 degree cases rotate; every other orientation value keeps the
        // bitmap unchanged.
        bitmap =
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    bitmap?.let {
                        rotateBitmap(
                            it,
                            90f
                        )
                    }
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    bitmap?.let {
                        rotateBitmap(
                            it,
                            180f
                        )
                    }
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    bitmap?.let {
                        rotateBitmap(it, 270f)
                    }
                }

                else -> {
                    bitmap
                }
            }

        if (bitmap != null) {
            // toString converts the result of saveCustomImage into the string that becomes the
            // stored theme path, the list entry and the query value.
            val path =
                activity?.let {
                    it.saveCustomImage(bitmap)
                }.toString()

            // The view, adapter and view model updates are done on Dispatchers.Main, whatever
            // dispatcher the loading and saving ran on.
            withContext(Dispatchers.Main) {
                binding.overlay
                    .visibility = View.VISIBLE

                binding.container
                    .visibility = View.GONE

                activity?.let {
                    PrefsHelper.getInstance(it)
                        .putString("THEME_LOCK", path)
                }
                customAdapter?.let { adapter ->
                    adapter.themes.add(0, path)
                    adapter.notifyDataSetChanged()
                }

                viewModel.query.value = path

                Toast.makeText(
                    activity,
                    activity?.getString(R.string.theme_set_successfully),
                    Toast.LENGTH_SHORT
                )
                    .show()

                binding.subtitle
                    .visibility = View.GONE

                binding.title
                    .visibility = View.GONE

                binding.icon
                    .visibility = View.GONE

                binding.primaryList
                    .visibility = View.VISIBLE
            }
        }
    } catch (e: FileNotFoundException) {
        // A missing file shows file_path_not_found; any other exception falls to the next handler,
        // which shows a generic message.
        logMessage("onActivityResult: $e", "TAG")
        withContext(Dispatchers.Main) {
            binding.container
                .visibility = View.GONE

            Toast.makeText(
                activity,
                getString(R.string.file_path_not_found),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    } catch (e: Exception) {
        logMessage("onActivityResult: $e", "TAG")
        withContext(Dispatchers.Main) {
            binding.container
                .visibility = View.GONE

            Toast.makeText(
                activity,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
