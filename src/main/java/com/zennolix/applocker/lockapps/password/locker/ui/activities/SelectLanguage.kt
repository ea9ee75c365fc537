/*
 * Shows a language picker screen with a pulsing animation and, for non-premium users who are
 * online on the first showing, a native ad. onCreate builds the view binding by hand from the
 * inflated layout. It then puts the device language into the first list slot and gives the list, a
 * LanguageSelectLambda wrapping this activity and the saved "dl_language" position to the adapter.
 * applyLanguage saves the choice, builds a localized context and navigates. On the first run it
 * restarts the lock service and opens LockActivity; otherwise it closes the task and reopens
 * MainActivity. The "is_first_time_language_screen_shown" flag, read by onCreate, onBackPressed
 * and applyLanguage, picks the path, and both first-run exits set it.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.LanguageAdapter
import ads.AdsManager
import ads.AdsUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.custom.PulsatorLayout
import com.hm.admanagerx.AdConfigManager
import androidx.core.content.ContextCompat
import app.ui.binding.PulsatorListBinding
import app.listeners.ClickDispatcher2
import app.listeners.ClickHandler2
import app.listeners.LanguageSelectLambda
import app.listeners.ScrollToPositionRunnable
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import android.view.View
import androidx.viewbinding.ViewBindings

class SelectLanguage : BaseHolder() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: PulsatorListBinding
    lateinit var languageScreenAdapter: LanguageAdapter
    var pendingIndex: Int? = null // Store pending index
    var lastUpdateTime: Long = 0
    var selectedLanguage = "Default"

    /**
     * Index 0 is a slot that onCreate overwrites with the device language label, and the
     * "dl_language" preference holds a position in this list.
     */
    var languageList: MutableList<String> = mutableListOf(
        "Default",
        "English (USA)",
        "Arabic (العربية)",
        "Bangla (বাংলা)",
        "Chinese (汉语)",
        "French (française)",
        "German (Deutsch)",
        "Hindi (हिंदी)",
        "Indonesia (Indonesian)",
        "Italian (Italiano)",
        "Malaysian (Melayu)",
        "Nederlands (Dutch)",
        "Russian (Русский)",
        "Korean (한국어)",
        "Spanish (Español)",
        "Turkish (Türkçe)",
        "Ukrainian (українська)",
        "Portuguese (Português)",
        "Thai (ไทย)",
        "Japanese (日本語)",
        "Vietnamese (Tiếng Việt)"
    )

    override fun attachBaseContext(base: Context) {
        // Wraps the base context in the saved locale so this screen's resources load in that
        // language; if languageManager is null, the safe call passes null to super.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        binding.pulsator.stop()
        // Only while the first-run flag is unset, back acts like finishing the picker: it logs the
        // event, sets the flag and opens LockActivity. After that, back only finishes this screen.
        if (!PrefsHelper.getInstance(this)
                .getBoolean("is_first_time_language_screen_shown", false)
        ) {
            AdsUtils.logPrefixedEvent(this, "splash_language_done", AdsUtils.showAds)

            val intent = Intent(this, LockActivity::class.java).apply {
                putExtra("isFromSplash", true)
                putExtra("package", this@SelectLanguage.packageName)
                // The flag is written while the intent is being built, before startActivity, so
                // any later visit skips this branch.
                PrefsHelper.getInstance(this@SelectLanguage)
                    .putBoolean("is_first_time_language_screen_shown", true)
                flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)

            // Zero animation resources make the switch to LockActivity appear without a
            // transition.
            overridePendingTransition(0, 0)

        }

        // Runs on both paths, so this screen never stays behind after back.
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent; the root is cast to ConstraintLayout below, so the layout root
        // must be that type or a ClassCastException is thrown.
        val rootView = layoutInflater.inflate(R.layout.activity_language, null, false)

        // Fails with the resource name of the first required view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each required view is looked up by id, and a missing one throws at once with its
        // resource name instead of leaving a half-built binding.
        val adView: FrameLayout =
            ViewBindings.findChildViewById(rootView, R.id.adView) ?: missingView(R.id.adView)
        val backImage: ImageView =
            ViewBindings.findChildViewById(rootView, R.id.back_img_languagex) ?: missingView(R.id.back_img_languagex)
        val doneImage: ImageView =
            ViewBindings.findChildViewById(rootView, R.id.donex) ?: missingView(R.id.donex)
        val languageRecycler: RecyclerView =
            ViewBindings.findChildViewById(rootView, R.id.languageRVx) ?: missingView(R.id.languageRVx)
        val pulsator: PulsatorLayout =
            ViewBindings.findChildViewById(rootView, R.id.pulseviewx) ?: missingView(R.id.pulseviewx)
        val toolbarLayout: ConstraintLayout =
            ViewBindings.findChildViewById(rootView, R.id.toolbar_setting_layoutx)
                ?: missingView(R.id.toolbar_setting_layoutx)
        val toolbarTitle: TextView =
            ViewBindings.findChildViewById(rootView, R.id.toolbar_setting_title_txtx)
                ?: missingView(R.id.toolbar_setting_title_txtx)

        binding = PulsatorListBinding(
            rootView as ConstraintLayout,
            adView,
            backImage,
            doneImage,
            languageRecycler,
            pulsator,
            toolbarLayout,
            toolbarTitle
        )
        setContentView(binding.root)

        val currentLang = AppUtils.getSystemLanguage()
        // Maps the system language code to its list label, so "de" puts "German (Deutsch)" at
        // index 0 and German then appears twice. A code with no case, such as "sv", keeps
        // "Default".
        languageList[0] = when (currentLang) {
            "ar" -> "Arabic (العربية)"
            "bn" -> "Bangla (বাংলা)"
            "zh" -> "Chinese (汉语)"
            "fr" -> "French (française)"
            "de" -> "German (Deutsch)"
            "hi" -> "Hindi (हिंदी)"
            "in" -> "Indonesia (Indonesian)"
            "it" -> "Italian (Italiano)"
            "ms" -> "Malaysian (Melayu)"
            "nl" -> "Nederlands (Dutch)"
            "ru" -> "Russian (Русский)"
            "ko" -> "Korean (한국어)"
            "es" -> "Spanish (Español)"
            "tr" -> "Turkish (Türkçe)"
            "uk" -> "Ukrainian (українська)"
            "pt" -> "Portuguese (Português)"
            "th" -> "Thai (ไทย)"
            "ja" -> "Japanese (日本語)"
            "vi" -> "Vietnamese (Tiếng Việt)"
            "en" -> "English (USA)"
            else -> "Default"
        }
        //Ads
        if (!PrefsHelper.getInstance(this)
                .getBoolean("is_first_time_language_screen_shown", false)
        ) {
            AdsUtils.logPrefixedEvent(this, "splash_language_start", AdsUtils.showAds)
        }

        // The opened event is logged only when showAds is false.
        if (!AdsUtils.showAds) {
            AdsUtils.logFirebaseEvent(this, "language_screen_opened")

        }


        PrefsHelper.getInstance(this).putBoolean("first_time_lang_selection", true)

        // The pulse runs until onBackPressed or applyLanguage stops it.
        binding.pulsator.start()

        binding.backImage.setOnClickListener(ClickDispatcher2(this, 3))
        binding.doneImage.setOnClickListener(ClickHandler2(this, 2))

        PrefsHelper.getInstance(this).getInt("dl_language")


        binding.itemList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter receives the saved position read from "dl_language" together with the list.
        languageScreenAdapter = LanguageAdapter(
            languageList,
            LanguageSelectLambda(this),
            PrefsHelper.getInstance(this).getInt("dl_language")
        )

        binding.itemList.adapter = languageScreenAdapter

        // The scroll is posted so it runs after the RecyclerView has laid out its items. For
        // example, a saved value of 5 with 21 entries scrolls to row 5, and a negative value skips
        // scrolling.
        val savedPosition = PrefsHelper.getInstance(this).getInt("dl_language")
        if (savedPosition >= 0) {
            val languageCount = languageScreenAdapter.languages.size
            if (languageCount >= savedPosition) {
                val mLayoutManager = binding.itemList
                mLayoutManager.post(ScrollToPositionRunnable(binding.itemList, savedPosition))
            }
        }

        binding.itemList.adapter = languageScreenAdapter


// Load Ad if conditions are met
        if (!AdsUtils.isPremiumUser(this) && AppUtils.isNetworkConnected(this) && !PrefsHelper.getInstance(this)
                .getBoolean("is_first_time_language_screen_shown", false)
        ) {

            AdsManager.loadNativeAd(
                this,
                AdConfigManager.LANG_NATIVE_AD,
                binding.pulseContainer,
                onAdLoaded = {
                    Log.d("TAG", "Language Native ad loaded")
                }, onAdFailed = {
                    Log.d("TAG", "Language Native ad not loaded")
                })
        }

    }

    @SuppressLint("ApplySharedPref")
    fun applyLanguage(selectedLanguage: String) {
        val languageManager = MainApplication.languageManager
        if (languageManager != null) {
            // Save the selected language in SharedPreferences
            languageManager.prefs.edit().putString("language_key", selectedLanguage).commit()

            // Change the app language
            if (selectedLanguage == "Default") {
                languageManager.createLocalizedContext(
                    this,
                    languageManager.getSupportedLanguage()
                )
            } else {
                languageManager.createLocalizedContext(this, selectedLanguage)
            }
        }

        // Stop the pulse animation and log the language change
        binding.pulsator.stop()
        AdsUtils.logFirebaseEvent(this, "language_changed")

        // Navigate to the appropriate activity based on whether it's the first time
        if (!PrefsHelper.getInstance(this)
                .getBoolean("is_first_time_language_screen_shown", false)
        ) {

            // Redirect to LockActivity on first launch
            val newIntent = Intent(this, LockActivity::class.java).apply {
                putExtra("isFromSplash", true)
                putExtra("package", packageName)
                flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // The lock service is stopped, then started again as a foreground service with the
            // start action.
            stopService(Intent(this, LockScreenService::class.java))
            val intent2 = Intent(this, LockScreenService::class.java).apply {
                action = "APP_START_SERVICE_ACTION_APP_START"
            }
            ContextCompat.startForegroundService(this, intent2)

            // Finish the current activity and navigate to LockActivity
            finish()
            // startActivity is still allowed after finish() in the same call, so LockActivity
            // opens while this screen closes.
            startActivity(newIntent)

            // Update the preference to indicate that the language screen has been shown
            PrefsHelper.getInstance(this)
                .putBoolean("is_first_time_language_screen_shown", true)
            overridePendingTransition(0, 0)


        } else {
            // Restart the app from MainActivity
            stopService(Intent(this, LockScreenService::class.java))
            // finishAffinity closes every activity in this task's affinity, and MainActivity then
            // starts fresh with isLangChange set to true.
            finishAffinity()

            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("isLangChange", true)
            }
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The native ad for this slot is destroyed, and the container's views are removed so the
        // ad view is not left attached to this destroyed activity.
        AdsManager.destroyNativeAd(AdConfigManager.LANG_NATIVE_AD)
        binding.pulseContainer.removeAllViews()
    }
}
