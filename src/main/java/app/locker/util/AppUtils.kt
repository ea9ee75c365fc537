/*
 * Holds stateless helpers and process-wide mutable state in one singleton object. The largest path
 * is getInstalledApps. It reads launcher activities from the package manager and builds a row for
 * each new package, taking the initial lock flag from getExcludedPackages and the category from
 * getAppCategory and the keyword lists. It saves icons through drawableToBitmap and saveBitmap,
 * then inserts the new rows and deletes rows for packages it no longer found. Launcher disguise
 * runs through updateLauncherComponent, which switches between activity aliases, while
 * getLauncherComponent, getLauncherIconRes and getComponentLabel read the current choice back from
 * preferences that updateLauncherComponent does not itself write. The var fields are shared by
 * every caller in the process, and nothing here synchronizes access to them.
 */
package app.locker.util

import app.database.AppDatabaseHolder
import app.files.FileItem
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Shared utility functions: launcher aliases, installed apps, formatting and UI helpers.
 */
object AppUtils {

    // ---- UI state flags ----
    var isDialogShowing: Boolean = false
    /**
     * These flags are plain fields on a singleton, so one value is shared by every caller in the
     * process and is lost when the process dies. No method in this object reads or writes them.
     */
    var isSystemUiFound: Boolean = false
    var isRefreshing: Boolean = false
    var isPendingRefresh: Boolean = false
    var selectedTab: Int = 0
    var isCameraEnabled: Boolean = false
    /** Set once the storage permission was refused with its explanation shown; the vault then stops asking. */
    var isStorageDialogShown: Boolean = false

    // ---- Callback references ----
    var onPositiveCallback: (() -> Unit)? = null
    /**
     * Each callback stays set until a caller overwrites it or sets it to null. While it is set,
     * whatever the lambda captured stays reachable.
     */
    var onNegativeCallback: (() -> Unit)? = null
    var onBooleanCallback: ((Boolean) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var onIntCallback: ((Int) -> Unit)? = null
    var onToggleCallback: ((Boolean) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null
    var onCompleteCallback: (() -> Unit)? = null

    // ---- Cached apps list ----
    var cachedApps: ArrayList<FileItem>? = null

    // ---- Installed apps / packages ----
    var gamePackages: ArrayList<FileItem> = ArrayList()
    /**
     * No method here writes this field. getExcludedPackages builds and returns its own new list of
     * strings and leaves this field alone.
     */
    var excludedPackages: ArrayList<FileItem> = ArrayList()

    // ----------------------------------------------------------------
    // Shared constants
    // ----------------------------------------------------------------

    const val APP_ICON_FOLDER = "app_icon"

    // ----------------------------------------------------------------
    // General utilities
    // ----------------------------------------------------------------

    /**
     * Converts a [Drawable] to a [Bitmap] with the given dimensions.
     */
    fun drawableToBitmap(drawable: Drawable, width: Int = 100, height: Int = 100): Bitmap {
        // ARGB_8888 keeps the alpha channel, so transparent corners of an icon stay transparent in
        // the saved PNG.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds span the whole canvas, so the drawable is scaled to fill width by height
        // whatever its intrinsic size. With the 100 by 100 defaults, every icon saved by
        // getInstalledApps is 100x100 pixels.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Checks if the device has an active network connection.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, and the elvis operator turns
        // that into false.
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    /**
     * Formats elapsed milliseconds as "MM:SS".
     */
    fun formatElapsedMinutes(millis: Long): String {
        // Minutes are not wrapped at 60 and no hours are split out. For 125000 ms the minutes are
        // 2 and the seconds are 125 - 120 = 5, giving "02:05". For 6000000 ms the result is
        // "100:00", because %02d pads but never truncates.
        return String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
    }

    /**
     * Formats milliseconds as "Xh Ym Zs", leaving out zero hours and minutes.
     */
    fun formatDuration(millis: Long): String {
        // Integer division peels off whole units. For 3725000 ms: 1 hour with remainder 125000,
        // then 2 minutes, then 125000 % 60000 / 1000 = 5 seconds, so "1h 2m 5s". Sub-second
        // milliseconds are dropped.
        val hours = millis / 3600000
        val remainder = millis % 3600000
        val minutes = remainder / 60000
        val seconds = remainder % 60000 / 1000
        val timeString = StringBuilder()
        if (hours > 0L) {
            timeString.append("${hours}h ")
        }
        if (minutes > 0L) {
            timeString.append("${minutes}m ")
        }
        // Seconds are printed when nonzero, or when every unit is zero, so inputs from 0 to 999 ms
        // yield "0s" rather than an empty string. For 60000 ms only "1m " is built, and the trim
        // below removes its trailing space.
        if (seconds > 0L || hours == 0L && minutes == 0L && seconds == 0L) {
            timeString.append("${seconds}s")
        }
        return timeString.toString().trim()
    }

    /**
     * Formats a timestamp with the given date pattern; returns null if formatting fails.
     */
    fun formatTimestamp(millis: Long, pattern: String?): String? {
        // This stays null unless formatting succeeds. A null or malformed pattern makes the
        // SimpleDateFormat constructor throw, the empty catch swallows it, and null is returned. A
        // valid pattern formats in the default locale and time zone.
        var formatted: String? = null
        try {
            val format = SimpleDateFormat(pattern)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            formatted = format.format(calendar.time)
        } catch (_: Exception) {
        }
        return formatted
    }

    /**
     * Returns the system language if it is supported, otherwise "en".
     */
    fun getSystemLanguage(): String {
        // The configuration comes from the system resources, not from the app's own, so an in-app
        // locale override does not change the result.
        var language = ""
        // This is a linear scan with exact, case-sensitive equality, and the first match ends the
        // loop. If nothing matches, language stays empty and triggers the "en" fallback below.
        for (code in Languages.codes) {
            if (code == Resources.getSystem().configuration.locale.language) {
                language = Resources.getSystem().configuration.locale.language
                break
            }
        }
        if (language.isEmpty()) {
            language = "en"
        }
        return language
    }

    /**
     * Copies a file from a content [Uri] to a destination [File].
     */
    fun copyUriToFile(context: Context, srcUri: Uri, dstFile: File) {
        // If the resolver returns a null stream, the call ends without creating dstFile.
        // openInputStream can also throw FileNotFoundException, which propagates to the caller
        // like any IOException from the writes.
        val inputStream: InputStream = context.contentResolver.openInputStream(srcUri) ?: return
        // The nested use blocks close the output stream and then the input stream, even when a
        // read or write throws.
        inputStream.use {
            FileOutputStream(dstFile).use { outputStream ->
                val buff = ByteArray(1024)
                var read: Int
                // read returns the number of bytes filled, up to 1024, or -1 at end of stream.
                // Only that many bytes are written, so a short final chunk adds no padding. The
                // flush pushes each chunk to the file as soon as it is written.
                while (inputStream.read(buff).also { read = it } != -1) {
                    outputStream.write(buff, 0, read)
                    outputStream.flush()
                }
            }
        }
    }

    // ----------------------------------------------------------------
    // Launcher components
    // ----------------------------------------------------------------

    /**
     * Enables the given launcher component and disables all other launcher aliases.
     */
    fun updateLauncherComponent(context: Context, componentName: String) {
        // Each of the six alias names has a branch that disables the other five and then falls
        // through to the shared enable step below. The SplashActivity name has its own branch,
        // which returns early. DONT_KILL_APP keeps the process alive while component states
        // change.
        val packageManager = context.packageManager
        when (componentName) {

            "com.domobile.applockwatcher.calculator1" -> {
                // DISABLED is an explicit state that overrides the manifest, unlike the DEFAULT
                // state that the SplashActivity branch restores.
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            "com.domobile.applockwatcher.calculator2" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            "com.domobile.applockwatcher.calculator3" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            "com.domobile.applockwatcher.compass1" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            "com.domobile.applockwatcher.compass2" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            "com.domobile.applockwatcher.compass3" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

            // Going back to the real entry sets all six aliases to
            // COMPONENT_ENABLED_STATE_DEFAULT, the state declared in the manifest, instead of
            // forcing them off. SplashActivity is then enabled outright.
            context.packageName + ".ui.activities.SplashActivity" -> {
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.calculator3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass1"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass2"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    ComponentName(context, "com.domobile.applockwatcher.compass3"),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )

                packageManager.setComponentEnabledSetting(
                    ComponentName(context, SplashActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                // Notify the running lock-screen service that the icon changed
                if (isServiceRunning(context, LockScreenService::class.java)) {
                    val iService = Intent(context, LockScreenService::class.java)
                    iService.action = "START_SERVICE_ACTION_ICON_CHANGED"
                    // On Android 8 and later, startService throws when the app is in the
                    // background. The catch then retries with startForegroundService, which
                    // requires the service to call startForeground shortly afterwards.
                    try {
                        context.startService(iService)
                    } catch (e: Exception) {
                        ContextCompat.startForegroundService(context, iService)
                    }
                }
                // Without this return, the shared block below would enable SplashActivity again
                // and send the icon-changed intent a second time.
                return
            }

        }

        // Default: enable the given component, disable SplashActivity alias
        packageManager.setComponentEnabledSetting(
            ComponentName(context, componentName),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // A name outside the six alias branches also reaches this point. It is enabled and
        // SplashActivity is disabled, but no alias is touched, so an alias enabled earlier stays
        // enabled.
        if (componentName != context.packageName + ".ui.activities.SplashActivity") {
            packageManager.setComponentEnabledSetting(
                ComponentName(context, SplashActivity::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        // Notify the running lock-screen service that the icon changed
        if (isServiceRunning(context, LockScreenService::class.java)) {
            // The intent is sent only when the service is already running, so switching aliases
            // never starts the service on its own.
            val iService = Intent(context, LockScreenService::class.java)
            iService.action = "START_SERVICE_ACTION_ICON_CHANGED"
            try {
                context.startService(iService)
            } catch (e: Exception) {
                ContextCompat.startForegroundService(context, iService)
            }
        }
    }

    /**
     * Returns the currently-active launcher [ComponentName]: the stored camouflage
     * component when camouflage is enabled and one is set, otherwise SplashActivity.
     */
    fun getLauncherComponent(context: Context): ComponentName {
        // This starts as the real entry class and is replaced only when camouflage is on and the
        // stored class name is not empty.
        var className = SplashActivity::class.java.name

        if (LockerPrefs(context.applicationContext).getBoolean("is_camouflage_enabled")) {
            val componentCls = LockerPrefs(context.applicationContext).getString("camouflage_component")
            if (componentCls.isNotEmpty()) className = componentCls
        }

        // The package comes from the context, not from preferences, so a stored class name always
        // resolves inside this app's own package.
        return ComponentName(context.packageName, className)
    }

    /**
     * Returns the icon drawable resource of the currently active launcher.
     */
    fun getLauncherIconRes(context: Context): Int {
        // Matching uses the full class name and exact strings. The SplashActivity name and any
        // unknown name fall through to the default icon.
        val componentClass = getLauncherComponent(context).className
        when (componentClass) {

            "com.domobile.applockwatcher.compass1" -> return R.drawable.cleaner_1_1
            "com.domobile.applockwatcher.compass2" -> return R.drawable.cleaner_2_2
            "com.domobile.applockwatcher.compass3" -> return R.drawable.cleaner_3_3
            "com.domobile.applockwatcher.calculator1" -> return R.drawable.calculator_1_1
            "com.domobile.applockwatcher.calculator2" -> return R.drawable.calculator_2_2
            "com.domobile.applockwatcher.calculator3" -> return R.drawable.calculator_3_3
            else -> return R.drawable.icon_1_1_1
        }

    }

    /**
     * Maps a launcher [ComponentName] to a human-readable label.
     */
    fun getComponentLabel(componentName: ComponentName, context: Context): String {
        return when {

            // The substring tests cover every numbered variant at once, so calculator1 to
            // calculator3 share one label. A class name that matches none of the tests, including
            // SplashActivity, yields an empty string.
            componentName.className.contains("com.domobile.applockwatcher.calculator") ->
                context.getString(R.string.calculator)

            componentName.className.contains("com.domobile.applockwatcher.compass") ->
                context.getString(R.string.phone_cleaner)

            componentName.className.contains("com.domobile.applockwatcher.gradienter") ->
                context.getString(R.string.file_manager)

            else -> ""
        }
    }

    // ----------------------------------------------------------------
    // App categories
    // ----------------------------------------------------------------

    /**
     * Determines the category of an app based on its [ApplicationInfo] and
     * a list of known game/video-player package keywords.
     */
    fun getAppCategory(
        applicationInfo: ApplicationInfo, games: ArrayList<String>,
        packageName: String, players: ArrayList<String>
    ): String {
        // On Android 8 and later, the manifest category wins when it is audio, video, game or
        // social. Any other declared category maps to "" and returns at once. Only
        // CATEGORY_UNDEFINED (-1) goes on to the keyword lists.
        var appCategory = ""
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appCategory = when (applicationInfo.category) {
                ApplicationInfo.CATEGORY_AUDIO -> "Audio"
                ApplicationInfo.CATEGORY_VIDEO -> "Video"
                ApplicationInfo.CATEGORY_GAME -> "Game"
                ApplicationInfo.CATEGORY_SOCIAL -> "Social"
                -1 -> "Undefined"
                else -> ""
            }
            // For example, a package declaring CATEGORY_PRODUCTIVITY maps to "" through else and
            // returns here, so the keyword lists never override a declared category.
            if (appCategory != "Undefined") return appCategory

            // Undefined category: fall back to the game keyword list
            for (gamePkg in games) {
                // Matching is a case-insensitive substring test, so short keywords match broadly.
                // Because "action" is a keyword, "com.example.transactions" comes back as "Game".
                if (packageName.contains(gamePkg, ignoreCase = true)) {
                    return "Game"
                }
            }
            // Games are tried before players, so a name that hits both lists, say one containing
            // "game" and "videoplayer", comes back as "Game".
            if (appCategory == "Undefined") {
                for (videoPkg in players) {
                    if (packageName.contains(videoPkg, ignoreCase = true)) {
                        return "Video"
                    }
                }
            }
        } else {
            // Before Android 8 there is no manifest category to read. The result comes from
            // keywords alone and is "" when nothing matches, never "Undefined".
            for (gamePkg in games) {
                if (packageName.contains(gamePkg, ignoreCase = true)) {
                    appCategory = "Game"
                    return appCategory
                }
            }
            if (appCategory.isEmpty()) {
                for (videoPkg in players) {
                    if (packageName.contains(videoPkg, ignoreCase = true)) {
                        return "Video"
                    }
                }
            }
        }
        // On Android 8 and later, an undefined category that matches no game or player keyword comes back as
        // "Undefined".
        return appCategory
    }

    // ----------------------------------------------------------------
    // Files and screen metrics
    // ----------------------------------------------------------------

    /**
     * Saves a [Bitmap] to the given file path as PNG.
     */
    fun saveBitmap(fileName: String, bitmap: Bitmap?): Boolean {
        // If the bitmap is null, compress is skipped. FileOutputStream has still created or
        // truncated the file, so an empty file is left behind and true is returned.
        val file = File(fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // PNG is lossless, so the quality value of 70 does not change the output.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 70, fos)
            fos.close()
            return true
        } catch (e: IOException) {
            e.message?.let { logMessage(it, "app") }
            fos?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        }
    }

    /**
     * Returns the height of the device status bar in pixels.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // getIdentifier returns 0 when the platform has no such dimen, and the height then stays
        // 0. A positive id is converted to pixels for the current screen density.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Returns the height of the device navigation bar in pixels.
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        // The same lookup as the status bar. The framework dimen is returned as is, and nothing
        // here checks whether a navigation bar is actually on screen.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Checks whether a service with the given [Class] is currently running.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every entry, and only the class name is compared, not the
        // package. Since Android 8 the list contains only the caller's own services, which is
        // enough for the LockScreenService checks in this file.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) return true
        }
        return false
    }

    // ----------------------------------------------------------------
    // Package keyword lists
    // ----------------------------------------------------------------

    /** Keywords used to detect game packages. */
    fun getGameKeywords(): ArrayList<String> = arrayListOf(
        "arcade", "gaming", "game", "games", "action",
        "racing", "shooter", "warzone", "callofduty", "subwaysurf",
        "clashofclans", "downhill", "stuntcar", "fifamobile",
        "com.king.candycrushsaga",
        "com.sgs.counterterrorist.commandostrike3d.free.games",
        "com.sgs.antiterrorism.counterattack.commandomissiongame",
        "com.sgs.antiterrorism.counterattack.commandomission",
        "cs.cover.strike.gun.shooting.games.offline",
        "sniper.shooter.gun.shooting.games",
        "gameswing",
        "com.activision",
        "com.ubisoft",
        "com.miniclip.eightballpool"
    )

    /** Keywords used to detect video-player packages. */
    fun getVideoPlayerKeywords(): ArrayList<String> = arrayListOf(
        "videoplayer", "video.player", "org.videolan.vlc",
        "com.kmplayer", "com.transsion.magicshow",
        "com.google.android.youtube", "com.netflix.mediaclient"
    )

    /**
     * Returns the packages of a fixed list that are installed on the device,
     * plus the Play Store.
     */
    fun getExcludedPackages(context: Context): ArrayList<String> {
        // getInstalledApps treats any package in the returned list as locked when it first inserts
        // that package's row. Names not installed on this device are filtered out below.
        val excludedPackages = arrayListOf(
            "com.android.settings",
            "com.google.android.gm",
            "com.android.chrome",
            "com.google.android.apps.messaging",
            "com.google.android.googlequicksearchbox",
            "com.google.android.calendar",
            "com.google.android.contacts",
            "com.google.android.apps.docs",
            "com.google.android.apps.photos",
            "com.android.settings",
            "com.instagram.android",
            "com.google.android.youtube",
            "com.whatsapp",
            "com.facebook.katana",
            "com.android.systemui"
        )
        // getPackageInfo throws NameNotFoundException for a package that is absent. Flags 0
        // request no extra data. Absent names are collected and removed after the loop, because
        // removing them during the iteration would break it.
        val uninstalledPackages = ArrayList<String>()
        for (packageName in excludedPackages) {
            try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (_: PackageManager.NameNotFoundException) {
                uninstalledPackages.add(packageName)
            }
        }
        excludedPackages.removeAll(uninstalledPackages.toSet())
        // The store package is appended after the filter, so it is included without an install
        // check.
        excludedPackages.add("com.android.vending") // Google Play
        return excludedPackages
    }

    // ----------------------------------------------------------------
    // Installed apps
    // ----------------------------------------------------------------

    /**
     * Collects the launchable apps (and System UI) that are not yet in the database,
     * inserts them and removes stored packages that are no longer installed.
     *
     * @param needIcon whether to save icons of the launchable apps
     */
    suspend fun getInstalledApps(needIcon: Boolean, context: Context): ArrayList<AppData> {
        val apps = arrayListOf<AppData>()
        // These lists are built once per call and reused for every package in the loop.
        val excluded = getExcludedPackages(context)
        val games = getGameKeywords()
        val videoPlayerList = getVideoPlayerKeywords()

        val packageManager = context.packageManager
        val installedAppPackageNamesInDevice = arrayListOf<String>()

        // MAIN plus LAUNCHER matches activities shown in the app drawer. An app with several such
        // activities appears once for each activity in the result.
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        // Get a list of all launchable apps from the package manager
        val pkg: MutableList<ResolveInfo> = context.packageManager.queryIntentActivities(mainIntent, 0)
        logMessage("apps : ${pkg.size}", "TAG")

        for (info in pkg) { // For each app in the list

            val packageName = info.activityInfo.packageName

            // This app and System UI are skipped here. System UI is handled after the loop,
            // whether or not it has a launcher entry.
            if (packageName == context.packageName || packageName == "com.android.systemui") {
                continue
            }
            // if this app can be opened
            if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                // if this is already inserted then dont need to add it again
                if (
                    AppDatabaseHolder.getDatabase(context.applicationContext)
                        .appDao()
                        .findByPackageName(packageName) == null
                ) {

                    // Only packages with no stored row get this far, so rows that already exist
                    // keep whatever lock state they hold.
                    val isLocked = packageName in excluded

                    val info = info.activityInfo
                    val appFlags = info.applicationInfo
                    // A package counts as a system app if it came preinstalled or is an updated
                    // preinstalled app. The masked value is nonzero when either bit is set.
                    val isSystemApp = (appFlags.flags and
                            (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0
                    val getAppName = info.loadLabel(packageManager).toString()
                    // The row is built positionally from 0L, the label, the package name, the
                    // derived category, false, the system flag, the lock flag and an empty string.
                    val appObj = AppData(
                        0L,
                        getAppName,
                        packageName,
                        getAppCategory(
                            appFlags,
                            games,
                            packageName,
                            videoPlayerList
                        ),
                        false,
                        isSystemApp,
                        isLocked,
                        ""
                    )

                    apps.add(appObj)

                    // Icons are written only for newly found packages and only when no file exists
                    // yet, so an icon changed by an app update is not refreshed. The path is the
                    // private app_icon directory plus the package name and ".png".
                    if (needIcon) {
                        val iconPath = context.getDir(APP_ICON_FOLDER, Context.MODE_PRIVATE)?.absolutePath +
                                File.separator + appObj.packageName + ".png"

                        val iconFile = File(iconPath)

                        if (!iconFile.exists()) {

                            try {
                                // getApplicationIcon throws NameNotFoundException if the package
                                // disappears in the meantime. Either kind of failure is only
                                // logged, and the app still gets its row.
                                val appIcon: Drawable? = packageManager.getApplicationIcon(appObj.packageName)
                                val bitmap = appIcon?.let { drawableToBitmap(it) }
                                saveBitmap(iconFile.absolutePath, bitmap)
                            } catch (e: PackageManager.NameNotFoundException) {
                                logMessage("NameNotFoundException : ${e.message}", "TAG")
                            } catch (e: Exception) {
                                logMessage("icon fetching error : ${e.message}", "TAG")
                            }
                        }
                    }
                }

                // Recorded for every launchable package, including ones already in the database,
                // so that deleteAppsNotIn below keeps their rows; only the insert is skipped for
                // known packages.
                installedAppPackageNamesInDevice.add(packageName)
            }
        }

        // This is a local value. The isSystemUiFound field of this object is not written here.
        val isSystemUiFound: Boolean = try {
            packageManager.getPackageInfo("com.android.systemui", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // System UI skips the database lookup and the needIcon check. Every call therefore adds it
        // to apps and passes it to insertAll again, and its icon is written whenever the file is
        // missing.
        if (isSystemUiFound) {
            val appFlags =
                packageManager.getApplicationInfo("com.android.systemui", 0)
            // The package name taken from the ApplicationInfo matches the queried name, so the
            // lock flag uses the same excluded list as the launcher apps.
            val packageName = appFlags.packageName
            val isLocked = packageName in excluded
            val act = AppData(
                0L, "System UI", packageName,
                "",
                false,
                false,
                isLocked,
                ""
            )
            apps.add(act)

            val iconPath = context.getDir(APP_ICON_FOLDER, Context.MODE_PRIVATE)?.absolutePath +
                    File.separator + act.packageName + ".png"

            val iconFile = File(iconPath)

            if (!iconFile.exists()) {

                try {
                    val appIcon: Drawable? = packageManager.getApplicationIcon(act.packageName)
                    val bitmap = appIcon?.let { drawableToBitmap(it) }
                    saveBitmap(iconFile.absolutePath, bitmap)
                } catch (e: PackageManager.NameNotFoundException) {
                    logMessage("NameNotFoundException : ${e.message}", "TAG")
                } catch (e: Exception) {
                    logMessage("icon fetching error : ${e.message}", "TAG")
                }
            }

            installedAppPackageNamesInDevice.add(packageName)
        }

        // All rows are inserted in one call after the scan. Until then, the lookups in the loop
        // see only rows stored by earlier runs.
        AppDatabaseHolder
            .getDatabase(context.applicationContext)
            .appDao()
            .insertAll(apps)
        // A package whose launch intent is now null is not in the collected list either, so it
        // loses its row just like an uninstalled one.
        AppDatabaseHolder
            .getDatabase(context.applicationContext)
            .appDao()
            .deleteAppsNotIn(installedAppPackageNamesInDevice)

        logMessage("returning after async", "TAG")
        // Only the rows built in this call are returned, not every installed app. A run that finds
        // nothing new returns just System UI, or an empty list when System UI is absent.
        return apps
    }

    // ----------------------------------------------------------------
    // UI helpers
    // ----------------------------------------------------------------

    /**
     * Shows a dialog telling the user that the disk storage is full.
     */
    fun showDiskFullDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Disk Space")
        builder.setMessage("Disk storage is full")
        builder.setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        // The dialog's buttons are created when it is shown, so getButton is called after show.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.teal_200))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.teal_200))
    }

    /**
     * Starts the lock-screen service, falling back to a foreground start.
     */
    fun startLockScreenService(context: Context) {
        val intent = Intent(context, LockScreenService::class.java)
        // This action differs from the icon-changed action sent by updateLauncherComponent.
        intent.action = "APP_START_SERVICE_ACTION"
        // If startService throws, as it does for background starts on Android 8 and later, the
        // foreground start takes over. Unlike the alias switch, this runs whether or not the
        // service is already running.
        try {
            context.startService(intent)
        } catch (e: Exception) {
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * Joins the texts into one [CharSequence], applying each entry's spans to its own text.
     */
    fun buildStyledText(textsAndStyles: List<StyleInfo>): CharSequence {
        val builder = SpannableStringBuilder()
        // start marks where the current entry's text begins in the builder.
        var start = 0
        for (textStyle in textsAndStyles) {
            // Entries without spans only move start forward, so their text stays unstyled.
            if (textStyle.spans.isEmpty()) {
                builder.append(textStyle.text)
                start = builder.length
                continue
            }
            builder.append(textStyle.text)
            val end = builder.length
            // Each span covers exactly its entry's text. For example, ["Hi ", no spans] followed
            // by ["there", bold] puts bold on positions 3 to 8. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted later at either edge outside the span. An entry with spans needs non-empty
            // text, because SpannableStringBuilder rejects zero-length spans of this kind. Passing
            // the same span object in two entries moves it to the later range.
            for (span in textStyle.spans) {
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = end
        }
        // The builder itself is returned without a copy, so a caller that casts it back can still
        // modify it.
        return builder
    }

    /** A piece of text with the spans to apply to it. */
    data class StyleInfo(val text: String, val spans: ArrayList<Any>)
}
