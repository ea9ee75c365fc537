/*
 * Handles clicks for three screens, choosing the behaviour from the id given at construction and
 * casting the holder to the activity that id expects. Id 0 closes the camouflage screen. Id 1
 * checks the feedback form, builds a report body with app, device and screen details, zips any
 * attached paths into the cache directory and shares the archive through a FileProvider URI before
 * opening a chooser. Any other id switches the lock screen between PIN and pattern input. If the
 * holder is not the expected activity, the cast throws ClassCastException.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.locker.util.capitalize
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import ads.AdsUtils
import base.BaseHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ActionClickListener3(val `this`: BaseHolder, val `id`: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (`id`) {
            0 -> {
                ( `this`as CamouflageActivity).finish()
            }
            1 -> {
                // A bare cast smart-casts `this` to FeedbackActivity for the rest of this branch,
                // so later lines reach its members without casting again.
                `this` as FeedbackActivity
                // A message under six characters ends the click silently, before the issue check
                // and without a toast.
                if(`this`.binding.etMessage.text.length < 6) return
                if (`this`.selectedIssues.isEmpty()) {

                    Toast.makeText(
                        `this`,
                        `this`.getString(R.string.please_choose_one_item_to_submit),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    return
                }


                var selectedItems = ""
                for (issue in `this`.selectedIssues) {
                    // Joins the chosen issues with commas, so Crash and Ads become "Crash, Ads";
                    // an empty set never gets here because of the check above.
                    selectedItems = if (selectedItems.isEmpty()) issue else "$selectedItems, $issue"
                }
                val packageManager = `this`.packageManager
                val packageInfo =
                    packageManager.getPackageInfo(`this`.packageName, 0)
                // versionName may be null, and the safe call followed by toString turns that into
                // the text "null" instead of failing.
                val appVersionName = packageInfo?.versionName.toString()
                val manufacturer = android.os.Build.MANUFACTURER
                val model = android.os.Build.MODEL
                // When the model already contains the manufacturer, ignoring case, only the model
                // is used, so manufacturer Foo with model Foo X1 is not reported as Foo Foo X1.
                val deviceName: String = if (model.lowercase(Locale.getDefault()).contains(
                        manufacturer.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    capitalize(model)
                } else {
                    "${capitalize(manufacturer)} $model"
                }
                val osVersion = android.os.Build.VERSION.SDK_INT
                val displayMetrics = `this`.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                // Density is a scale factor against 160 dpi, so a density of 2.75 gives 440; toInt
                // drops any fraction.
                val densityDpi = (displayMetrics.density * 160).toInt() // DPI


                val emailBody = StringBuilder()
                    .append("Type: ").append(selectedItems).append("\n")
                    .append(`this`.binding.etMessage.text).append("\n\n")
                    .append("(App version $appVersionName, Device $deviceName, OS version $osVersion, Screen $screenWidth").append("X$screenHeight, ${densityDpi}Dpi)")
                    .toString()


                // The zip MIME type is set even when no archive ends up attached.
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "application/zip"

                // Add recipient email address
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your valuable feedback")
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)


                // An archive is built only when the adapter holds at least one path, and the path
                // list is copied so the zip works on a snapshot.
                if (`this`.adapter.itemCount > 0) {
                    val paths = ArrayList(`this`.adapter.items)

                    var zipFile: File? = null

                    // Each path becomes an entry named by its file name alone and is copied in
                    // 1024-byte chunks. Two paths with the same file name make ZipOutputStream
                    // throw ZipException for the duplicate entry, and the catch then leaves the
                    // mail without an attachment.
                    fun zip(_files: ArrayList<String>) {
                        try {
                            val BUFFER = 1024
                            // The fixed name in the cache directory means each send truncates and
                            // overwrites the previous archive.
                            zipFile =  File(`this`.cacheDir, "data.zip")
                            var fos = FileOutputStream(zipFile)
                            fos.use {
                            var zos = ZipOutputStream(fos)
                            zos.use {
                            for (filePath in _files) {
                                var fis = FileInputStream(filePath)
                                fis.use {
                                val entry = ZipEntry(File(filePath).name)

                                zos.putNextEntry(entry)

                                var count: Int

                                val data = ByteArray(BUFFER)

                                // read returns -1 at end of file, which stops the loop, and only
                                // the bytes actually read are written.
                                while (fis.read(data).also { count = it } > 0) {
                                    zos.write(data, 0, count)

                                }
                                fis.close()
                                }

                                zos.closeEntry()

                            }
                            zos.close()
                            fos.close()
                            }
                            }

                        } catch (e: Exception) {
                            // Any failure clears zipFile, so the check below skips the attachment
                            // and only the text is sent.
                            zipFile = null
                            e.printStackTrace()
                        }


                    }

                    zip(paths)

                    if (zipFile != null) {
                        // The package name is used as the authority, so a FileProvider registered
                        // under it must cover the cache directory, or getUriForFile throws
                        // IllegalArgumentException.
                        val uri: Uri = FileProvider.getUriForFile(
                            `this`,
                            `this`.packageName,
                            zipFile!!
                        )

                        // Read permission lets the receiving app open the archive's content URI.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri)

                    }

                }

                // Limits the intent to one fixed app package, so the chooser can only offer that
                // app's activities.
                emailIntent.setPackage("com.google.android.gm")


                try {
                    val chooserIntent = Intent.createChooser(emailIntent, "Send mail...")
                    // The request code comes from the activity, which receives the chooser's
                    // result.
                    `this`.startActivityForResult(chooserIntent, `this`.finishRequestCode)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        `this`,
                        "There are no email clients installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            else -> {
                // Every id other than 0 and 1 ends up here.
                val activity = (`this`) as LockActivity
                // An empty lock type counts as pattern, so the first switch always goes to PIN;
                // the label then offers the other mode.
                if (activity.lockType == "" || activity.lockType == "pattern_lock") {
                    AdsUtils.logPrefixedEvent(activity, "switch_to_pin_click", AdsUtils.showAds)
                    activity.keypadBinding?.switchText?.text = activity.getString(R.string.switch_to_pattern)

                    activity.setupPinViews()
                    activity.lockType = "pin_lock"
                } else {
                    AdsUtils.logPrefixedEvent(activity, "switch_to_pattern_click", AdsUtils.showAds)
                    activity.keypadBinding?.switchText?.text =
                        activity.getString(R.string.switch_to_pin)

                    activity.setupPatternView()
                    activity.lockType = "pattern_lock"
                }
            }
        }
    }
}
