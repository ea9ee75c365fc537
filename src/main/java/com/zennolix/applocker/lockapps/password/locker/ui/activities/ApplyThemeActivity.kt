package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import ads.AdsUtils

import base.BaseHolder

import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat

import app.ui.binding.ApplyThemeBinding
import app.ui.binding.SheetTwoButtonsBinding

import download.DownloadTask

import files.FileUtils

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat

import app.listeners.ActionClickListener
import app.listeners.MultiActionClickListener
import app.listeners.ThemePreparedListener

import app.locker.util.PrefsHelper
import app.locker.util.AppUtils
import app.locker.util.createBottomSheetDialog
import app.locker.util.logMessage

/**
 * Full-screen preview of one lock-screen theme before it is applied or downloaded. The theme to
 * show is chosen from intent extras, and the result is reported back to the caller when the
 * activity is left.
 */
class ApplyThemeActivity : BaseHolder() {

    lateinit var binding: ApplyThemeBinding
    /**
     * When true, leaving the activity reports the selected theme back as a successful result.
     */
    var hasDownloaded = false

    /**
     * onBackPressed checks isDownloading on this task, and onDestroy cancels it.
     */
    var downloadTask: DownloadTask? = null
    var selectedTheme = ""
    /**
     * This stays null when the PICKED_IMAGE extra is absent. It is only used for custom themes
     * whose name is not a known colour.
     */
    var pickedImage: String? = ""
    var themeCategory = ""

    var lockType = ""

    /**
     * This holds the latest cancel-download sheet, so its buttons can dismiss it.
     */
    var cancelDialog: Dialog? = null

    companion object {
        const val ZERO_VALUE = 0
    }

    val logTag = "ApplyThemeActivity"
    /**
     * These are binary multiples: 1024, then 1,048,576, 1,073,741,824 and 1,099,511,627,776 bytes.
     */
    private val unitKilo = 1024.0
    private val unitMega = unitKilo * unitKilo
    private val unitGiga = unitMega * unitKilo
    private val unitTera = unitGiga * unitKilo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initViews, which reads it immediately.
        binding = ApplyThemeBinding.inflate(layoutInflater).also { setContentView(it.root) }
        AdsUtils.logFirebaseEvent(this, "apply_theme_screen_displayed")
        // These flags let content draw behind the status bar. That is why the header is pushed
        // down by the status bar height in initViews.
        window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window?.statusBarColor = Color.TRANSPARENT
        initViews()
    }

    private fun initViews() {
        val statusBarHeight: Int = AppUtils.getStatusBarHeight(this)
        // The lock type is read from the locker preferences and defaults to an empty string when
        // missing.
        lockType =
            applicationContext.getSharedPreferences(
                applicationContext.getString(R.string.prefs_locker),
                Context.MODE_PRIVATE
            )
                .getString("lock_type", "") ?: ""
        // The top margin equals the status bar height, so the back button and title are not hidden
        // under the transparent status bar.
        val regularParams = binding.regularLayoutx.layoutParams as ViewGroup.MarginLayoutParams
        regularParams.setMargins(0, statusBarHeight, 0, 0)
        binding.regularLayoutx.layoutParams = regularParams

        // Both extras are force-unwrapped, so starting this activity without SELECTED_THEME or
        // THEME_CATEGORY throws here. PICKED_IMAGE may be absent and stays null.
        selectedTheme = intent.getStringExtra("SELECTED_THEME")!!
        themeCategory = intent.getStringExtra("THEME_CATEGORY")!!
        pickedImage = intent.getStringExtra("PICKED_IMAGE")
        logMessage("initViews: $selectedTheme \n $themeCategory", logTag)
        val sharedPrefs =
            PrefsHelper.getInstance(this@ApplyThemeActivity)

        val currentTheme = sharedPrefs.getString("THEME_LOCK", "")
        // The comparison ignores case, so a stored "Live_1" also disables applying "live_1". A
        // missing stored theme only matches an empty selectedTheme.
        if (currentTheme.equals(selectedTheme, true)) {
            // themeName is already selected
            binding.btnApply.alpha = 0.7f
            binding.btnApply.isEnabled = false
        }
        applyThemePreview(selectedTheme)

        binding.ivBackx.setOnClickListener {
            onBackPressed()
        }
        binding.btnDownload.setOnClickListener(ActionClickListener(this, 0))
        binding.btnApply.setOnClickListener(MultiActionClickListener(this, 0))
    }

    fun applyThemePreview(selectedTheme: String) {
        // Paths under /data/, "default", and any category containing "custom" (ignoring case) get
        // the full preview: apply button, app icon and lock icon. Every other theme name only
        // fills imageView, through the name table below.
        if (selectedTheme.startsWith("/data/") ||
            selectedTheme == "default" ||
            themeCategory.contains("custom", true)
        ) {
            binding.cv.visibility = View.GONE
            binding.btnApply.visibility = View.VISIBLE
            binding.ivAppIcon.visibility = View.VISIBLE
            binding.ivLock.visibility = View.VISIBLE
            binding.tvTitlex.text = getString(R.string.apply_theme)

            // Any lock type other than "pattern_lock" gets the PIN icon, including an empty lock
            // type when the preference was never written.
            if (lockType != "pattern_lock") {
                binding.ivLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pin))
            }
            if (selectedTheme.contains("ic_emoji")) {
                // The name is taken without its extension, so ".../ic_emoji_3.png" matches
                // "ic_emoji_3".
                val fileName: String =
                    FileUtils.getFileNameWithoutExtension(File(selectedTheme))

                // Emoji lock icons replace the default only for pattern locks. A file name outside
                // ic_emoji_1..ic_emoji_10 leaves ivLock unchanged.
                if (lockType == "pattern_lock") {
                    when (fileName) {
                        "ic_emoji_1" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.smile_lock_emoji)
                        )

                        "ic_emoji_2" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.heart_lock_emoji)
                        )

                        "ic_emoji_3" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.pink_lock_emoji)
                        )

                        "ic_emoji_4" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.bomb_lock_emoji)
                        )

                        "ic_emoji_5" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.tiger_lock_emoji)
                        )

                        "ic_emoji_6" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.girl_lock_emoji)
                        )

                        "ic_emoji_7" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.medicine_lock_emoji)
                        )

                        "ic_emoji_8" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.cat_lock_emoji)
                        )

                        "ic_emoji_9" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.umbrella_lock_emoji)
                        )

                        "ic_emoji_10" -> binding.ivLock.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.men_lock_emoji)
                        )
                    }
                }

            }
            // The extension check is case-sensitive, so ".MP4" goes down the image path instead.
            if (selectedTheme.endsWith(".mp4")) {
                playVideoPreview(selectedTheme)
            } else {
                //apply image theme
                if (selectedTheme == "default") {
                    // "default" is drawn on imageView as a plain colour, not on ivTheme like the
                    // other custom themes.
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(this, R.color.purple_500)
                    )
                } else if (themeCategory.equals("custom", true) &&
                    !selectedTheme.contains("custom_image", false)
                ) {
                    when (selectedTheme) {
                        "blue_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_1)

                        "blue_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_2)
                        "blue_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_3)
                        "blue_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_4)
                        "blue_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_5)
                        "blue_6" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.blue_6)
                        "yellow_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_1)
                        "yellow_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_2)
                        "yellow_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_3)
                        "yellow_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_4)
                        "yellow_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_5)
                        "yellow_6" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.yellow_6)
                        "red_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_1)
                        "red_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_2)
                        "red_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_3)
                        "red_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_4)
                        "red_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_5)
                        "red_6" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(this, R.color.red_6)

                        "green_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_1
                            )

                        "green_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_2
                            )

                        "green_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_3
                            )

                        "green_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_4
                            )

                        "green_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_5
                            )

                        "green_6" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.green_6
                            )

                        "orange_0" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_0
                            )

                        "orange_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_1
                            )

                        "orange_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_2
                            )

                        "orange_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_3
                            )

                        "orange_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_4
                            )

                        "orange_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.orange_5
                            )

                        "purple_1" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_1
                            )

                        "purple_2" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_2
                            )

                        "purple_3" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_3
                            )

                        "purple_4" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_4
                            )

                        "purple_5" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_5
                            )

                        "purple_6" -> binding.ivTheme.background =
                            ContextCompat.getDrawable(
                                this, R.color.purple_6
                            )

                        else -> {
                            // Check if the image URI is not null before loading
                            pickedImage?.let { imageUri ->
                                Glide.with(this@ApplyThemeActivity)
                                    .load(Uri.parse(imageUri))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .into(binding.ivTheme)
                            }
                        }
                    }
                } else {
                    // Covers file paths, "default"-free custom images and custom_image entries.
                    // The theme string itself is treated as the image source.
                    Glide.with(this@ApplyThemeActivity)
                        .load(selectedTheme) // Load the selected theme
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(binding.ivTheme)
                }
            }
        } else {
            // These matches are case-sensitive. For example, "ic_Trending_1" must keep its capital
            // T even though the drawable name is lowercase, and "ic_trending_1" would fall to the
            // Glide load in the else branch.
            when (selectedTheme) {
                "ic_gradient_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_10)
                )

                "ic_animal_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_10)
                )

                "ic_emoji_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_10)
                )

                "ic_Trending_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_10)
                )

                "live_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_10)
                )

                "ic_anime_10" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_10)
                )

                "ic_Trending_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_1)
                )

                "ic_Trending_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_2)
                )

                "ic_Trending_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_3)
                )

                "ic_Trending_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_4)
                )

                "ic_Trending_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_5)
                )

                "ic_Trending_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_6)
                )

                "ic_Trending_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_7)
                )

                "ic_Trending_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_8)
                )

                "ic_Trending_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_trending_9)
                )

                "ic_emoji_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_1)
                )

                "ic_emoji_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_2)
                )

                "ic_emoji_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_3)
                )

                "ic_emoji_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_4)
                )

                "ic_emoji_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_5)
                )

                "ic_emoji_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_6)
                )

                "ic_emoji_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_7)
                )

                "ic_emoji_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_8)
                )

                "ic_emoji_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_emoji_9)
                )

                "live_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_1)
                )

                "live_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_2)
                )

                "live_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_3)
                )

                "live_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_4)
                )

                "live_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_5)
                )

                "live_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_6)
                )

                "live_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_7)
                )

                "live_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_8)
                )

                "live_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.live_9)
                )

                "ic_anime_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_1)
                )

                "ic_anime_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_2)
                )

                "ic_anime_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_3)
                )

                "ic_anime_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_4)
                )

                "ic_anime_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_5)
                )

                "ic_anime_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_6)
                )

                "ic_anime_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_7)
                )

                "ic_anime_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_8)
                )

                "ic_anime_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_anime_9)
                )

                "ic_gradient_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_1)
                )

                "ic_gradient_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_2)
                )

                "ic_gradient_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_3)
                )

                "ic_gradient_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_4)
                )

                "ic_gradient_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_5)
                )

                "ic_gradient_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_6)
                )

                "ic_gradient_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_7)
                )

                "ic_gradient_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_8)
                )

                "ic_gradient_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_gradient_9)
                )

                "ic_animal_1" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_1)
                )

                "ic_animal_2" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_2)
                )

                "ic_animal_3" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_3)
                )

                "ic_animal_4" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_4)
                )

                "ic_animal_5" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_5)
                )

                "ic_animal_6" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_6)
                )

                "ic_animal_7" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_7)
                )

                "ic_animal_8" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_8)
                )

                "ic_animal_9" -> binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_animal_9)
                )

                else -> {
                    // Any name not in the table is handed to Glide as a path or URL.
                    Glide.with(this@ApplyThemeActivity)
                        .load(selectedTheme) // Load the selected theme
                        .into(binding.imageView)
                }
            }
        }
    }


    /**
     * Shows the VideoView and starts loading the URI. Playback setup continues in
     * ThemePreparedListener once the video is prepared.
     */
    private fun playVideoPreview(selectedTheme: String?) {
        val videoView = binding.viewVideo
        videoView.visibility = View.VISIBLE
        videoView.setVideoURI(Uri.parse(selectedTheme))

        videoView.setOnPreparedListener(ThemePreparedListener(this))
    }


    /**
     * Uses binary units, where each step is 1024 times the previous one. For example, 1536 bytes
     * gives 1.5, which is rounded to 0 fraction digits as "2KB", and 5,000,000 bytes gives about
     * 4.77, shown as "5MB". There is no space between number and unit. DecimalFormat uses the
     * default locale, so grouping separators can appear, for example "1,023Byte(s)".
     */
    fun formatSize(sizeInBytes: Long): String {
        val units =
            arrayOf("Byte(s)", "KB", "MB", "GB", "TB")

        val numberFormat: NumberFormat = DecimalFormat()
        numberFormat.maximumFractionDigits = 0

        var returnValue: String
        returnValue = try {
            val doubleSizeInBytes: Double = sizeInBytes.toDouble()

            when {
                // Values below 1024, including zero and negative sizes, are printed as whole
                // bytes.
                doubleSizeInBytes < unitKilo -> numberFormat.format(sizeInBytes) + units[0]
                doubleSizeInBytes < unitMega -> numberFormat.format(
                    doubleSizeInBytes / unitKilo
                ) + units[1]

                doubleSizeInBytes < unitGiga -> numberFormat.format(
                    doubleSizeInBytes / unitMega
                ) + units[2]

                doubleSizeInBytes < unitTera -> numberFormat.format(
                    doubleSizeInBytes / unitGiga
                ) + units[3]

                else -> numberFormat.format(doubleSizeInBytes / unitTera) + units[4]
            }
        } catch (e: Exception) {
            // If formatting throws, the raw byte count is returned with the byte unit.
            sizeInBytes.toString() + units[0]
        }

        return returnValue
    }


    /**
     * attachBaseContext runs before onCreate, so the language has to be applied here for every
     * string this activity loads.
     */
    open override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    /**
     * Cancelling with true also interrupts a running download. Clearing the reference afterwards
     * means later back handling no longer sees a task.
     */
    override fun onDestroy() {
        super.onDestroy()
        logMessage("onDestroy called ", logTag)

        if (downloadTask != null) downloadTask!!.cancel(true)
        downloadTask = null
    }

    /**
     * While a download is running, leaving is confirmed through a bottom sheet instead of closing
     * at once.
     */
    override fun onBackPressed() {
        // Check if a download is in progress
        if (downloadTask != null && downloadTask!!.isDownloading) {

            val bottomSheetDialog = getLayoutInflater().inflate(
                R.layout.bottom_sheet_cancel_downloading, null as ViewGroup?, false
            )
            val bottomSheetBehaviorMediaViewer = SheetTwoButtonsBinding.bind(
                bottomSheetDialog
            )
            // cancelDialog is assigned below before the sheet can be shown, so it is set by the
            // time either button is tapped. Finishing here leads to onDestroy, which cancels the
            // download.
            bottomSheetDialog.findViewById<View>(R.id.btnYes).setOnClickListener { view ->
                cancelDialog!!.dismiss()
                finish()
            }
            bottomSheetDialog.findViewById<View?>(R.id.btnCancel)
                .setOnClickListener { view: View? ->
                    cancelDialog!!.dismiss()
                }

            // Each back press during a download builds a new sheet and replaces the previous
            // cancelDialog reference.
            cancelDialog = createBottomSheetDialog(
                bottomSheetBehaviorMediaViewer
            )

            cancelDialog?.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Showing a dialog on an activity that is finishing or destroyed would fail, so the
            // sheet is only shown while the activity is still alive.
            if (!isFinishing && !isDestroyed) {
                cancelDialog?.show()
            }

        } else {
            // A result is set only after a completed download. The caller then receives the theme
            // under "downloaded_theme"; otherwise the activity finishes with the default cancelled
            // result.
            if (hasDownloaded) {
                val resultIntent = Intent()
                // Check if the Android version is Oreo or above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    resultIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    resultIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                resultIntent.putExtra("downloaded_theme", selectedTheme)
                // Set the result to RESULT_OK
                setResult(RESULT_OK, resultIntent)
            }
            finish()
        }
    }

}
