/*
 * Reacts to a bottom-navigation position change in MainActivity: logs a per-tab event, tidies the
 * tab being left, does work for the destination tab, switches the pager and then paces tab-change
 * interstitial ads. Positions 0, 1 and 2 map to the home, vault and intruder events, and any other
 * value to the settings event. Fragments come from pagerAdapter by index and are cast, so indexes
 * 0, 1 and 2 must hold MainFragment, VaultFragment and IntruderListFragment or the cast throws.
 */
package app.listeners

import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.locker.util.shouldShowSessionAd
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import app.vault.IntruderListFragment
import app.vault.MainFragment
import app.vault.VaultFragment
import com.hm.admanagerx.AdConfigManager

/**
 * Handles bottom-nav tab changes in MainActivity.
 */
class TabChangeHandler(private val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(pos: Int) {
        with(activity) {
            val eventName = when (pos) {
                0 -> "home_tab_clicked"
                1 -> "vault_tab_clicked"
                2 -> "intruder_tab_clicked"
                else -> "setting_tab_clicked"
            }
            AdsUtils.logPrefixedEvent(activity, eventName, AdsUtils.showAds)
            // currentItem still holds the tab being left, because the pager is switched only near
            // the end; leaving vault ends selection mode and leaving intruder refreshes its list.
            if (binding.pager.currentItem == 1) {
                (pagerAdapter?.getFragment(1) as VaultFragment).exitSelectionMode()
            } else if (binding.pager.currentItem == 2) {
                (pagerAdapter?.getFragment(2) as IntruderListFragment).refresh()
            }
            // Runs only when the vault fragment has a context. The access dialog is skipped when
            // AppUtils.isStorageDialogShown is true.
            if (pos == 1) {
                val vaultFragment = pagerAdapter?.getFragment(1) as VaultFragment
                val appContext = vaultFragment.appContext
                if (appContext != null) {
                    val context = appContext.applicationContext
                    // All-files access on Android 11+, write permission below
                    val hasStorageAccess = if (Build.VERSION.SDK_INT >= 30) {
                        Environment.isExternalStorageManager()
                    } else if (ContextCompat.checkSelfPermission(
                            context,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    ) {
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the write
                        // permission is held.
                        logMessage("Permission is granted", "TAG")
                        true
                    } else {
                        logMessage("Permission is revoked", "TAG")
                        false
                    }
                    if (!hasStorageAccess && !AppUtils.isStorageDialogShown) {
                        vaultFragment.showAllFilesAccessDialog()
                    }
                }
            }
            // Entering the intruder tab writes three flags into the prefs_locker file, each
            // through its own editor with apply(), and resets AppUtils.selectedTab to 0.
            if (pos == 2) {
                val getSharedPref10 = applicationContext.getSharedPreferences(
                    applicationContext.getString(R.string.prefs_locker),
                    0
                )
                val editor10 = getSharedPref10.edit()
                editor10.putBoolean("is_new_intruder_watched", false)
                editor10.apply()
                val getSharedPref11 = applicationContext.getSharedPreferences(
                    applicationContext.getString(R.string.prefs_locker),
                    0
                )
                val editor11 = getSharedPref11.edit()
                editor11.putBoolean("can_show_intruder", false)
                editor11.apply()
                val getSharedPref12 = applicationContext.getSharedPreferences(
                    applicationContext.getString(R.string.prefs_locker),
                    0
                )
                val editor12 = getSharedPref12.edit()
                editor12.putBoolean("is_picture_Shown", true)
                editor12.apply()
                AppUtils.selectedTab = 0
                (pagerAdapter?.getFragment(2) as IntruderListFragment).refresh()
                // Native ads load only for non-premium users, here for the intruder list and below
                // for the home fragment.
                if (!AdsUtils.isPremiumUser(activity)) {
                    (pagerAdapter?.getFragment(2) as IntruderListFragment).run {
                        Log.d(" on Event log", "initListeners: SHOW NATIVE HOME ACTIVITY INTRUDER")
                        loadNativeAd()
                    }
                }
                currentDialog?.dismiss()
            }
            if (pos == 0 && !AdsUtils.isPremiumUser(activity)) {
                (pagerAdapter?.getFragment(0) as MainFragment).run {
                    Log.d(" on Event log", "initListeners: SHOW NATIVE HOME ACTIVITY HOME FRAG")
                    loadNativeAd()
                }
            }
            binding.pager.currentItem = pos
            // The pager has already moved, so returning here skips only the ad pacing.
            if (!shouldShowSessionAd(activity)) return
            val l = tabAdConfig
            // The Int view of tabAdConfig picks the mode: positive counts tab changes, 0 shows an
            // ad on each change, negative shows and loads nothing.
            val n = l.toInt()
            if (n > 0) {
                val prefsHelper = PrefsHelper.getInstance(activity)
                // The stored count is read before it is incremented, so the checks below use the
                // value from before this change.
                val tabAdCount = prefsHelper.getLong("remote_config_value_tab", 0L)
                val prefsHelper2 = PrefsHelper.getInstance(activity)
                prefsHelper2.putLong2("remote_config_value_tab", 1L + tabAdCount)

                // Example with tabAdConfig 3: stored counts 0, 1 and 2 show nothing, while a
                // stored count of 3 or more shows an ad.
                if (tabAdCount >= l) showTabChangeAd()

                val n2 = l - tabAdCount
                // With tabAdConfig 3, a stored count of 2 gives n2 = 1 and preloads, as does any
                // later count where n2 is 0 or negative.
                if (n2.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(activity, AdConfigManager.TAB_CHANGE_INTER_AD)
                }
                logMessage("showAdRemoteConfig: $l , $tabAdCount", "InterAdLoaderX")

            }

            else if (n == 0) {
                // With tabAdConfig 0, each change that passes the session check shows an ad and
                // loads the next one.
                showTabChangeAd()
                AdsManager.loadInterstitialAd(activity, AdConfigManager.TAB_CHANGE_INTER_AD)
            }
        }
    }

}
