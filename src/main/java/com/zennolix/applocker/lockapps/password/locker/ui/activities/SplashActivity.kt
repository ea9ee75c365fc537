/*
 * Runs the launch screen: it resets the session counter, sets Firebase Remote Config defaults and
 * starts a fetch, connects billing, then shows either the returning-user splash animation or, on a
 * first run, an inflated GDPR stub with an agree button. Consent is gathered on every create, and
 * SplashConsentCallback records it and may start the ads. Once ads are initialised,
 * startProgressAnimation runs a 12 s or 3 s progress while loadSplashInterAd loads the splash
 * interstitial, and the listener and handler classes report back through this activity's fields.
 * When interAdClosed is set, onPostResume calls navigateAfterLaunch, which opens the language
 * screen or LockActivity and finishes. onDestroy disconnects billing and strips the animator
 * listeners.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import ads.AdsManager
import ads.AdsUtils.isPremiumUser
import ads.AdsUtils.logFirebaseEvent
import ads.AdsUtils.logPrefixedEvent
import ads.AdsUtils.showAds
import app.listeners.ActionClickListener4
import app.listeners.NoOpAction2
import app.listeners.PurchaseListener
import app.listeners.SplashAnimListener
import app.listeners.SplashAnimationEndListener
import app.listeners.SplashFlagLambda
import app.listeners.SplashInterAdFailedHandler
import app.listeners.SplashInterAdLoadedHandler
import app.listeners.SplashPurchaseListener
import app.listeners.SplashStartAction
import app.locker.util.AppUtils
import app.locker.util.ConsentManager
import app.locker.util.PrefsHelper
import app.locker.util.getForceUpdateValue
import app.locker.util.AppUtils.isNetworkConnected
import app.locker.util.logMessage
import app.ui.binding.AnimationStubBinding
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hm.admanagerx.AdConfigManager
import billing.BillingClientWrapper
import billing.PurchaseInfo
import remoteconfig.FetchCompleteListener
import remoteconfig.RemoteFlagHelper
import java.lang.ref.WeakReference
import tasks.VaultExpiryTask

class SplashActivity : AppCompatActivity() {


    /**
     * Only written in onDestroy, where it is reset to false and copied into interAdClosed.
     */
    var splashFinished = false
    /**
     * Set by startProgressAnimation and kept so onPause and onResume can pause and resume it, and
     * onDestroy can remove its listeners.
     */
    var progressAnimator: ValueAnimator? = null

    /**
     * Set by the splash interstitial's load handlers once its load has ended, loaded or failed.
     */
    var interAdLoadDone = false
    /** The first launch's splash may offer the Pro screen (when the remote in_app_toggle is on). */
    var showProOnStart = true

    /**
     * Holds this activity weakly for the force-update lambda and the consent call in onCreate.
     */
    val weakContext = WeakReference<Context>(this)

    /**
     * Milliseconds. startProgressAnimation overwrites it with 12000 or 3000 before the animator
     * uses it.
     */
    var duration = 12000

    /**
     * Sampled once in onCreate, before any progress starts, and read by startProgressAnimation to
     * choose the progress length.
     */
    var isOnline = false
    /**
     * While true, onDestroy clears interAdClosed and removes the splash interstitial from
     * AdsManager.
     */
    var shouldReleaseInterAd = true
    var billingWrapper: BillingClientWrapper? = null

    lateinit var binding: AnimationStubBinding

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VaultExpiryTask(this))

    /**
     * Assigned only in the first-run branch of onCreate, so reading it on a returning launch
     * throws UninitializedPropertyAccessException.
     */
    lateinit var animationVIew: View


    override fun attachBaseContext(newBase: Context) {
        // Applies the app-chosen language to the base context before any resources are resolved.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PrefsHelper.getInstance(this).putLong("remote_config_value_session", 0)
        binding = AnimationStubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PrefsHelper.getInstance(this).putLong("remote_config_value_session", 0)
        // Drops any splash interstitial left from an earlier launch, so only this launch's load is
        // shown.
        AdsManager.removeInterstitialAd(AdConfigManager.SPLASH_INTER_AD)


        //Firebase remote config
        val isForceUpdateEnabled = { _: Boolean ->
            val values = listOf("force", "immediate")

            val value = getForceUpdateValue()

            if (values.any { value.equals(it, ignoreCase = true) }) {
                this.weakContext.get()
            }
            Unit
        }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum interval lets almost every launch fetch fresh values instead of
        // cached ones.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        // Served until a fetch activates. The same map is copied into
        // RemoteFlagHelper.defaultValues.
        val defaults = mapOf(
            "applocker_ad" to 3,
            "applocker_ad_tab" to 3,
            "applocker_ad_processing" to 3,
            "applocker_session_ad" to 10,
            "in_app_toggle" to 0,
            "is_show_lang_native" to true,
            "is_show_home_native" to true,
            "is_show_intruder_native" to true,
            "is_show_media_viewer_native" to true,
            "is_show_unlock_native" to false
        )
        remoteConfig.setDefaultsAsync(defaults)
        RemoteFlagHelper.defaultValues = defaults
        remoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener(isForceUpdateEnabled))


        logFirebaseEvent(this@SplashActivity, "in_app_on_app_oncreate_called")

        // The product ids here, "yearly", "monthly" and in_app_key, are the ones handlePurchase
        // sets is_premium for.
        val wrapper = BillingClientWrapper(
            this,
            nonConsumableKeys = listOf(getString(R.string.in_app_key)),
            subscriptionKeys = listOf("yearly", "monthly")
        )
        billingWrapper = wrapper
        // Purchase events reach two listeners: one on the billing service and one on the wrapper.
        wrapper.getBillingService().purchaseServiceListeners.add(SplashPurchaseListener(this))
        billingWrapper?.addListener(PurchaseListener(this))

        isOnline = isNetworkConnected(applicationContext)
        val prefs = applicationContext.getSharedPreferences(
            applicationContext.resources.getString(R.string.prefs_locker),
            Context.MODE_PRIVATE
        )
        val welcomeScreenShowValue =
            prefs.getBoolean("is_welcome_screen_shown", false)
        val loggedInValue = prefs.getBoolean("is_first_time", false)
        // Either stored flag marks a returning user, who gets the splash animation. Otherwise the
        // first-run GDPR stub is shown.
        if (welcomeScreenShowValue || loggedInValue) {
            logFirebaseEvent(this@SplashActivity, "splash_screen_displayed")
            binding.iconLayout.root.visibility = View.VISIBLE
            binding.animation.visibility = View.VISIBLE
            binding.animation.playAnimation()
            AppUtils.onNegativeCallback?.invoke()
            // Ads start here only if consent was recorded on an earlier launch. Otherwise
            // SplashConsentCallback starts them after the form. This path passes false rather than
            // showProOnStart.
            if (PrefsHelper.getInstance(this@SplashActivity).getBoolean("consent_form_showed", false)) {
                AdsManager.init(this@SplashActivity.application) {
                    startProgressAnimation(this@SplashActivity, false)
                    loadSplashInterAd(this@SplashActivity)
                }
            }
        } else {
            binding.iconLayout.root.visibility = View.GONE
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val isOld = sharedPref.getBoolean("is_old_user", false)
            // On the very first run showAds is set to true and is_old_user is stored, so this
            // block runs only once per install's default prefs.
            if (!isOld) {
                showAds = true
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_old_user", true).apply()
            }
            // Inflating the stub replaces it in the layout, so it can be inflated only once per
            // activity instance.
            animationVIew = binding.stub.inflate()
            logPrefixedEvent(this@SplashActivity, "gdpr_screen_opened", showAds)
            val mBtnAgree = animationVIew.findViewById<AppCompatButton>(R.id.btnAgreeX)
            mBtnAgree!!.setOnClickListener((ActionClickListener4(this, 2)))
        }


        // Runs on both branches. It is skipped only if the weak reference has already been
        // cleared.
        val context = weakContext.get()
        if (context != null) {
            ConsentManager.getInstance(context).gatherConsent(context as Activity, SplashConsentCallback(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Paused here and resumed in onResume, so the progress does not advance while the screen
        // is hidden.
        progressAnimator?.pause()
    }

    /**
     * Once true, the next onPostResume navigates away. onDestroy resets it when
     * shouldReleaseInterAd is true.
     */
    var interAdClosed = false
    override fun onPostResume() {
        super.onPostResume()
        // Checked in onPostResume, so navigation happens only after the activity is fully resumed
        // when returning from the ad.
        if (interAdClosed) {
            logFirebaseEvent(this@SplashActivity, "inter_ad_closed_on_splash")
            navigateAfterLaunch()
        }
    }

    /**
     * The progress may hand over to the splash interstitial as soon as its load has ended.
     */
    fun getIsAnimationDone(): Boolean = interAdLoadDone

    /**
     * Convenience wrapper so the listener classes can log events through this activity.
     */
    fun trackEvent(name: String) = logFirebaseEvent(this, name)

    /** Starts the splash progress and the load of the splash interstitial. */
    fun onSplashStart() {
        // Unlike the returning-user path in onCreate, this passes showProOnStart to the progress.
        startProgressAnimation(this, showProOnStart)
        loadSplashInterAd(this)
    }

    fun navigateAfterLaunch() {

        val isFirstTimeLanguageScreenShown = PrefsHelper
            .getInstance(this)
            .getBoolean("is_first_time_language_screen_shown", false)

        // The language screen opens until is_first_time_language_screen_shown is stored. After
        // that LockActivity opens, marked with isFromSplash and this app's package name.
        if (!isFirstTimeLanguageScreenShown) {
            startActivity(Intent(this, SelectLanguage::class.java))
        } else {
            val intent = Intent(this, LockActivity::class.java).apply {
                putExtra("isFromSplash", true)
                putExtra("package", packageName)
                flags =
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            // Passing zero for both animations suppresses the transition into LockActivity.
            overridePendingTransition(0, 0)
        }
        // Runs on both branches, so this splash never stays on the back stack.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // True while this screen is resumed and set back to false in onDestroy.
        AppUtils.isPendingRefresh = true
        progressAnimator?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        logMessage("onDestroy called", "SplashActivity")
        AppUtils.isPendingRefresh = false
        if (shouldReleaseInterAd) {
            splashFinished = false
            interAdClosed = splashFinished
            AdsManager.removeInterstitialAd(AdConfigManager.SPLASH_INTER_AD)
        }
        // Disconnected and nulled so no billing callback reaches this destroyed activity.
        billingWrapper?.disconnect()
        billingWrapper = null
        // Removing both kinds of listener stops the listener classes from touching the destroyed
        // activity if the animator is still running.
        progressAnimator?.removeAllListeners()
        progressAnimator?.removeAllUpdateListeners()
        // Clears the global callback that onCreate invoked.
        AppUtils.onNegativeCallback = null
    }


    /**
     * Answers the consent form and, as the ads init callback, starts the splash progress and its
     * interstitial. consent_form_showed is stored here; on the launch that first shows the form,
     * ads start here once the splash (not the GDPR step) is on screen.
     */
    class SplashConsentCallback(private val activity: SplashActivity) :
        ConsentManager.ConsentCompleteListener, () -> Unit {

        override fun onConsentResult(isSuccess: Boolean) {
            val prefs = PrefsHelper.getInstance(activity)
            // Read before writing true, so ads start here only on the launch that first records
            // consent. The flag is stored after every result, whatever isSuccess is.
            val alreadyShown = prefs.getBoolean("consent_form_showed", false)
            prefs.putBoolean("consent_form_showed", true)
            val lockerPrefs = activity.getSharedPreferences(activity.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
            // Example: on a returning launch where consent was never recorded, splashShowing is
            // true and onCreate skipped AdsManager.init, so init happens here. On a first run,
            // splashShowing is false and nothing starts.
            val splashShowing = lockerPrefs.getBoolean("is_welcome_screen_shown", false) ||
                lockerPrefs.getBoolean("is_first_time", false)
            if (!alreadyShown && splashShowing && !activity.isFinishing) {
                // Passes itself as onInitialized, so invoke below runs once AdsManager has
                // initialised.
                AdsManager.init(activity.application, onInitialized = this)
            }
        }

        override fun invoke() {
            // Delegates the actual start to SplashStartAction.
            SplashStartAction(activity).invoke()
        }
    }

    companion object {
        const val FLAG = 0

        @JvmStatic
        fun startProgressAnimation(splashActivity: SplashActivity, premium: Boolean) {
            // Online and not premium gives values 0 to 12000 over 12000 ms. Offline or premium
            // gives 0 to 3000 over 3000 ms. The range and the duration always use the same number.
            val valueAnimator: ValueAnimator? = if (splashActivity.isOnline && !isPremiumUser(splashActivity)) {
                ValueAnimator.ofInt(0, 12000)
            } else {
                ValueAnimator.ofInt(0, 3000)
            }
            if (splashActivity.isOnline && !isPremiumUser(splashActivity))
                splashActivity.duration = 12000
            else
                splashActivity.duration = 3000
            valueAnimator?.duration = splashActivity.duration.toLong()
            valueAnimator?.addUpdateListener(SplashAnimListener(splashActivity, premium))

            valueAnimator?.addListener(SplashAnimationEndListener(splashActivity))

            valueAnimator?.start()
            // Stored after start so the lifecycle methods and onDestroy can reach this animator.
            splashActivity.progressAnimator = valueAnimator
        }

        @JvmStatic
        fun loadSplashInterAd(activity: SplashActivity) {
            logMessage("splash inter ad loading", "SplashActivity")


            val adLoadSuccessBlock =
                SplashInterAdLoadedHandler(activity)

            val adLoadFailedBlock =
                SplashInterAdFailedHandler(activity)

            // The success and failure handlers receive the activity so they can update its fields,
            // such as interAdLoadDone.
            AdsManager.loadInterstitialAd(
                activity,
                AdConfigManager.SPLASH_INTER_AD,
                adLoadSuccessBlock,
                adLoadFailedBlock,
                NoOpAction2,
                SplashFlagLambda(activity)
            )
        }

        @JvmStatic
        fun handlePurchase(activity: SplashActivity, purchase: PurchaseInfo) {

            // Yearly, monthly and the non-consumable key set is_premium; any other product id
            // clears it.
            when (purchase.productId) {
                "yearly" -> {
                    logFirebaseEvent(activity, "yearly_subscription_restored_app_level")
                    logMessage("Purchase successful App level", "SplashActivity")
                    PrefsHelper.getInstance(activity)
                        .putBoolean("is_premium", true)
                }

                "monthly" -> {
                    logFirebaseEvent(activity, "monthly_subscription_restored_app_level")
                    logMessage("Purchase successful App level", "SplashActivity")
                    PrefsHelper.getInstance(activity)
                        .putBoolean("is_premium", true)
                }

                // When branches are tested top to bottom, so this resource value is compared only
                // after "yearly" and "monthly" fail to match.
                activity.getString(R.string.in_app_key) -> {
                    logFirebaseEvent(activity, "remove_ads_restored_app_level")
                    PrefsHelper.getInstance(activity)
                        .putBoolean("is_premium", true)
                }

                else -> {
                    // Any other product id clears is_premium.
                    logFirebaseEvent(activity, "subscription_cancelled_app_level")
                    PrefsHelper.getInstance(activity)
                        .putBoolean("is_premium", false)
                }
            }
        }
    }
}
