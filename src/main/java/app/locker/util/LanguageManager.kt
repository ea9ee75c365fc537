package app.locker.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.preference.PreferenceManager
import android.util.Log
import java.util.Locale

class LanguageManager(context: Context) {

    /**
     * The saved choice is read from default shared preferences under "language_key".
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getSupportedLanguage(): String {
        val systemLanguages = Languages.codes
        // This reads the system configuration, not the app's, so a locale applied to the app does
        // not change it.
        val deviceLanguage = Resources.getSystem().configuration.locale.language

        // Device languages outside supportedLanguages fall back to "en".
        var supportedLocale: String = if (systemLanguages.contains(deviceLanguage)) deviceLanguage else ""
        if (supportedLocale.isEmpty()) {
            // If not supported, fall back to English
            supportedLocale = "en"
        }

        return supportedLocale
    }

    fun getSavedLanguage(): String {
        return prefs.getString("language_key", "") ?: ""
    }

    fun applyLanguage(c: Context) : Context {
        Log.d("dskfjhsljf","Selected lang is ${getSavedLanguage()}")
        val languageSettings = getSavedLanguage()

        // "Default" (matched case-sensitively) or an unset value follows the device language.
        if(languageSettings.equals("Default",false) || languageSettings.isEmpty()){
            return createLocalizedContext(c, getSupportedLanguage())
        }else{
            return createLocalizedContext(c, languageSettings)
        }
    }

    fun createLocalizedContext(context: Context, newLanguage: String): Context {
        Log.d("djfhsdfsd","Update Resources ->  $newLanguage")

        val locale = Locale(newLanguage)
        // This changes the process-wide default locale, which also affects formatting elsewhere in
        // the app.
        Locale.setDefault(locale)

        val res = context.resources
        val config = Configuration(res.configuration)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Set multiple locales for Android 7.0+ (API 24+)
            val locales: LinkedHashSet<Locale> = LinkedHashSet()
            // LinkedHashSet keeps the chosen locale first and drops any duplicate from the default
            // list.
            locales.add(locale) // Set the desired locale as the first choice

            // Add other preferred locales if necessary
            val existingLocales: LocaleList = LocaleList.getDefault()
            for (i in 0 until existingLocales.size()) {
                locales.add(existingLocales.get(i)) // Add other locales (optional)
            }

            config.setLocales(LocaleList(*locales.toTypedArray())) // Set the multiple locales

            // The passed context is left unchanged, so the caller must use the returned context.
            context.createConfigurationContext(config) // Create a new context with the updated configuration
        } else {
            // Use this if below API 24:
            config.setLocale(locale)
            context.createConfigurationContext(config) // Create new context for lower APIs
        }
    }
}
