/*
 * Top-level helpers for an app locker. Image helpers decode a picked image downscaled to fit
 * 1280×1280, read its EXIF orientation, rotate bitmaps and save them to private storage.
 * getAppLabelAndIcon lazily builds the shared Room database in AppDatabaseHolder.instance, then
 * resolves a label and an icon. shouldLockApp reads the CUSTOM_TIMER_LIST entries that
 * recordCustomTimerStart rewrites, so a start must be recorded before the custom-time rule can
 * return true. The rest build a styled bottom sheet, check connectivity and read remote-config
 * values.
 */
package app.locker.util

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.room.Room
import androidx.viewbinding.ViewBinding
import app.database.AppDatabaseHolder
import app.files.TimedPackage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Reads the uri twice: a bounds-only pass gives the source size, from which a target size within
 * 1280×1280 and a sample size are computed; the second pass decodes the subsampled image, which is
 * then drawn scaled into an RGB_565 bitmap of exactly the target size.
 */
fun loadScaledBitmap(uri: Uri?, context: Context): Bitmap? {
    var bitmap: Bitmap? = null
    val inputStream = if (uri != null) context.contentResolver.openInputStream(uri) else null
    val options = BitmapFactory.Options()
    // only read the image bounds on the first pass
    options.inJustDecodeBounds = true
    var bmp: Bitmap? = BitmapFactory.decodeStream(inputStream, null, options)

    var actualHeight = options.outHeight
    var actualWidth = options.outWidth
    val maxHeight = 1280.0f
    val maxWidth = 1280.0f

    var imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
    val maxRatio = maxWidth / maxHeight

    //      width and height values are set maintaining the aspect ratio of the image


    if (actualHeight > maxHeight || actualWidth > maxWidth) {
        // Portrait images are limited by height, landscape by width: 3000×4000 has ratio 0.75, so
        // scale 1280/4000 = 0.32 gives 960×1280, while 4000×3000 takes the next branch and gives
        // 1280×960.
        if (imgRatio < maxRatio) {
            imgRatio = maxHeight / actualHeight
            actualWidth = (imgRatio * actualWidth).toInt()
            actualHeight = maxHeight.toInt()
        } else if (imgRatio > maxRatio) {
            imgRatio = maxWidth / actualWidth
            actualHeight = (imgRatio * actualHeight).toInt()
            actualWidth = maxWidth.toInt()
        } else {
            // Square images over the limit become exactly 1280×1280; images within both limits
            // keep their size.
            actualHeight = maxHeight.toInt()
            actualWidth = maxWidth.toInt()

        }
    }

    //      setting inSampleSize value allows to load a scaled down version of the original image

    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    // The smaller rounded ratio is used; for 4000×3000 to 1280×960 both are round(3.125) = 3.
    if (height > actualHeight || width > actualWidth) {
        val heightRatio = Math.round(height.toFloat() / actualHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / actualWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (actualWidth * actualHeight * 2).toFloat()
    // Sample size grows until the sampled pixel count is at most twice the target's: 12,000,000 /
    // 9 ≈ 1,333,333 is under 1280 × 960 × 2 = 2,457,600, so 3 stays.
    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }
    options.inSampleSize = inSampleSize

    //      inJustDecodeBounds set to false to load the actual bitmap
    options.inJustDecodeBounds = false

    //      this options allow android to claim the bitmap memory if it runs low on memory
    options.inDither = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)


    // The bounds pass consumed the first stream, so it is closed and a fresh one opened for the
    // real decode; a failed close returns null.
    try {
        inputStream?.close()
    } catch (e: IOException) {
        return null
    }

    val secondStream = if (uri != null) context.contentResolver.openInputStream(uri) else null
    try {
        bmp = BitmapFactory.decodeStream(secondStream, null, options)
    } catch (exception: OutOfMemoryError) {
        exception.printStackTrace()
    } finally {
        secondStream?.close()
    }
    try {
        bitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565)
    } catch (exception: OutOfMemoryError) {
        exception.printStackTrace()
    }
    // After the full decode, outWidth and outHeight describe the subsampled bitmap, so these
    // ratios stretch it to the target size; scaling around the centre and drawing bmp centred
    // there makes it fill the canvas.
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(bitmap!!)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(
        bmp!!,
        middleX - bmp.width / 2,
        middleY - bmp.height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
    )
    // bmp's pixels are now in bitmap, so its memory is released at once.
    bmp.recycle()

    try {
        bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height)
        Log.e("TAG", "compressImage: " + bitmap.width + " , " + bitmap.height)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return bitmap

}

fun logMessage(message: String, tag: String) {
    // Logging is disabled; the message is discarded.
}

/**
 * Returns the EXIF orientation tag, or ORIENTATION_NORMAL when the tag is absent, for content and
 * file uris; other schemes, a null resolver, a stream that cannot be opened or an IOException give
 * 0.
 */
fun getExifOrientation (resolver: ContentResolver?, imageUri: Uri): Int {
    // only support content and file types!

    if (imageUri.scheme != ContentResolver.SCHEME_CONTENT &&
        imageUri.scheme != ContentResolver.SCHEME_FILE)  return 0

    var inputStream: InputStream? = null
    var error: IOException? = null

    if (resolver != null) {
        try {
            inputStream = resolver.openInputStream(imageUri)

            // use closes the stream even though the value is returned from inside its block.
            inputStream?.use {
                return ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        }
        catch (e: IOException) { error = e }
    }

    // logMessage discards this, so failures show to the caller only as the 0 result.
    if (error != null) {
        logMessage("Failed to open file to read rotation meta data: " + imageUri + " error: " + error, "TAG")
    }

    return 0
}

/**
 * Returns the path String of a cached PNG named after the package in the private app_icon
 * directory when it exists, otherwise the Drawable from PackageManager, or null when that lookup
 * throws, so callers must handle both types.
 */
fun Context.getAppIcon(packageName: String): Any? {
    val directory = getDir("app_icon", Context.MODE_PRIVATE)
    val destinationFilePath = StringBuilder().append(directory?.absolutePath)
        .append(File.separator).append(packageName).append(".png")
        .toString()
    val destinationFile = File(destinationFilePath)
    var icon: Any? = null
    return if (destinationFile.exists()) destinationFile.absolutePath
    else {
        try {
            icon = packageManager?.getApplicationIcon(packageName)

        } catch (e: Exception) {
        }
        icon
    }
}

fun getAppLabelAndIcon(context: Context, packageName: String): Pair<String, Any?> {
    val appContext = context.applicationContext

    // Double-checked creation: the second check inside the lock stops two racing threads from each
    // building a database.
    if (AppDatabaseHolder.instance == null) {
        synchronized(AppsDatabase::class.java) {
            if (AppDatabaseHolder.instance == null) {
                AppDatabaseHolder.instance =
                    Room.databaseBuilder(
                        appContext.applicationContext,
                        AppsDatabase::class.java,
                        "locker-db"
                    ).build()
            }
        }
    }
    val db = AppDatabaseHolder.instance!!

    val app = db.appDao().findByPackageName(packageName)
    val icon = context.getAppIcon(packageName)

    // Label priority: the name stored in the database, then the installed app's label, then an
    // empty string when the package is unknown or a lookup throws.
    val label = if (app != null) app.name else {
        try {
            val ai = try {
                context.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            } catch (e: Exception) {
                null
            }

            if (ai != null) context.packageManager?.getApplicationLabel(ai).toString() else ""
        } catch (e: Exception) {
            ""
        }
    }
    return Pair(label, icon)
}

/**
 * Builds an expanded, non-draggable bottom sheet around the binding's root; isCancelable controls
 * both back-press and touch-outside dismissal.
 */
fun Context.createBottomSheetDialog(
    viewBinding: ViewBinding,
    isCancelable: Boolean = true
): Dialog {
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme).apply {
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        val parent = viewBinding.root.parent
        // A root reused from an earlier dialog still has a parent, and adding a view that already
        // has one throws IllegalStateException.
        if (parent != null) (parent as ViewGroup).removeView(viewBinding.root) // Remove existing parent if present
        setContentView(viewBinding.root)
        dismissWithAnimation = true
        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        window?.apply {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val topShadowDrawable = GradientDrawable()
            val bottomBackgroundDrawable = GradientDrawable()
            bottomBackgroundDrawable.shape = GradientDrawable.RECTANGLE
            bottomBackgroundDrawable.setColor(Color.parseColor("#131522"))
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(topShadowDrawable, bottomBackgroundDrawable))
            // The dark rectangle is inset from the top by the screen height minus 8 px, so on a
            // 2400 px display it starts at 2392 and only the bottom 8 px of the window background
            // is coloured.
            val topOffset = metrics.heightPixels - 8
            layerDrawable.setLayerInsetTop(1, topOffset)
            setBackgroundDrawable(layerDrawable)
            navigationBarColor = ContextCompat.getColor(this@createBottomSheetDialog, R.color.purple_500)
        }
    }
    return dialog
}


/**
 * Walks up descendant's parent chain and returns true when the receiver is any ancestor; a view is
 * not its own descendant, and a detached view gives false.
 */
fun View.isDescendantOf(descendant: View): Boolean {
    var parent = descendant.parent
    while (parent != null) {
        if (parent == this) {
            return true
        }
        parent = parent.parent
    }
    return false
}

/**
 * Uppercases only the first character: "whatsApp" becomes "WhatsApp", while "" and strings
 * starting with an uppercase letter come back unchanged.
 */
fun capitalize(str: String): String {
    if (str.isEmpty()) {
        return ""
    }
    val first = str[0]
    return if (first.isUpperCase()) {
        str
    } else {
        first.uppercaseChar() + str.substring(1)
    }
}

/**
 * Firebase Remote Config returns an empty string when the key has no value.
 */
fun getForceUpdateValue(): String {
    return FirebaseRemoteConfig.getInstance().getString("isForceUpdate")
}

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork?.isConnected ?: false
}

/**
 * Reads RELOCK_SETTING from the locker preferences: AFTER_SCREEN_OFF locks packages listed in
 * AFTER_SCREEN_OFF_LIST, CUSTOM_TIME locks while the package's recorded start is younger than the
 * saved duration, and any other setting or unmatched package gives false.
 */
fun shouldLockApp(context: Context, currentApp: String): Boolean {

    val appContext = context.applicationContext
    val lockingOption = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
        .getString("RELOCK_SETTING", "") ?: ""

    when (lockingOption) {
        "AFTER_SCREEN_OFF" -> {
            val afterScreenList =
                PrefsHelper.getInstance(context)
                    .getStringList("AFTER_SCREEN_OFF_LIST")

            if (!afterScreenList.isNullOrEmpty() && afterScreenList.contains(currentApp))
                return true
        }

        "CUSTOM_TIME" -> {
            val customTimerList = PrefsHelper.getInstance(context)
                .getList("CUSTOM_TIMER_LIST", TimedPackage::class.java)

            val tpack = if (customTimerList.isNotEmpty())
                customTimerList.find { it.packageName == currentApp } else null
            val time = tpack?.time
            time?.let {
                val savedSeconds = PrefsHelper.getInstance(context).getLong(
                    "CUSTOM_TIME_LONG", -1
                )
                // Despite its name, currentSeconds is elapsed milliseconds; both values are
                // truncated to seconds. Started 90,000 ms ago with CUSTOM_TIME_LONG 120,000 gives
                // 90 < 120, so true; the -1 default becomes 0 seconds, giving false.
                val currentSeconds = System.currentTimeMillis() - time
                val sofar = TimeUnit.MILLISECONDS.toSeconds(currentSeconds)
                val target = TimeUnit.MILLISECONDS.toSeconds(savedSeconds)

                Log.e(
                    "TAG",
                    "packagename : $currentApp, sec so far: $sofar, saved secs: $target"
                )
                return sofar < target

            }
        }
    }
    return false
}

/**
 * Removes the first entry for the package, appends one stamped with the current time and rewrites
 * the whole list as JSON strings under CUSTOM_TIMER_LIST, the key shouldLockApp reads back as
 * TimedPackage objects.
 */
fun recordCustomTimerStart(context: Context, currentApp: String) {

    val customTimerList =
        PrefsHelper.getInstance(context)
            .getList("CUSTOM_TIMER_LIST", TimedPackage::class.java)

    if (customTimerList.isNotEmpty()) {
        customTimerList.find { it.packageName == currentApp }?.let {
            customTimerList.remove(it)
        }
    }
    customTimerList.add(TimedPackage(System.currentTimeMillis(), currentApp))
    val prefs = PrefsHelper.getInstance(context)
    // store each entry as its JSON string
    val gson = Gson()
    val objStrings = ArrayList<String>()
    for (obj in customTimerList) {
        objStrings.add(gson.toJson(obj))
    }
    prefs.putStringList("CUSTOM_TIMER_LIST", objStrings)

}

/**
 * Rotates by angle degrees into a filtered bitmap; for 90 or 270 degrees the result's width and
 * height are swapped.
 */
fun rotateBitmap(
    source: Bitmap,
    angle: Float
): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    return Bitmap.createBitmap(
        source,
        0,
        0,
        source.width,
        source.height,
        matrix,
        true
    )
}

/**
 * Writes into the private applock_custom_images directory under a name built from the current time
 * in milliseconds, compressed as JPEG at quality 100; errors while closing are only printed.
 */
fun Context.saveCustomImage(
    bitmapImage: Bitmap
): String {
    val directory = getDir("applock_custom_images", Context.MODE_PRIVATE)
    val imageFileName = "custom_image_" + System.currentTimeMillis()+".png"
    val mBitmapImage = File(directory, imageFileName)
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(mBitmapImage)
        if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
            throw IOException("Image could not be written")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        mBitmapImage.delete()
        throw e
    } finally {
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // The path is returned only when the image was written; on failure the partial file is deleted
    // and the error is passed on.
    return mBitmapImage.absolutePath

}

/**
 * A positive remote value is a cap on the stored remote_config_value_session count: with 3, a
 * count of 2 gives true and 3 gives false. Zero never shows the ad and a negative value always
 * does.
 */
fun shouldShowSessionAd(context: Context): Boolean {
    val remoteSessionAdValue: Long = FileUtils.getRemoteLong("applocker_session_ad")
    val remoteSessionAdInt = remoteSessionAdValue.toInt()
    if (remoteSessionAdInt > 0) {
        // event logging based ad

        val lastEventCount = PrefsHelper.getInstance(context)
            .getLong("remote_config_value_session", 0L)

        return lastEventCount < remoteSessionAdValue
    } else {
        return remoteSessionAdInt != 0
    }

}
