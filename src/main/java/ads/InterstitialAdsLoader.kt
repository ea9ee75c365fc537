package ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.hm.admanagerx.AdConfigManager

/**
 * One interstitial placement: loads an ad, holds it until shown (an interstitial shows once) and
 * reports its events to the callbacks AdsManager installs on each call.
 */
class InterstitialAdsLoader(private val application: Application) {
    lateinit var adConfigManager: AdConfigManager
    var ad: InterstitialAd? = null
    var dialog: Dialog? = null

    /** Show requests counted against the placement's fullScreenAdCount. */
    var showCount = 0
    private var isLoading = false
    private val logTag = "InterAdLoaderX"

    var onAdLoaded: MutableLiveData<InterstitialAd>? = null
    var onAdFailed: MutableLiveData<String>? = null
    var onAdClicked: MutableLiveData<Unit>? = null
    var onAdImpression: MutableLiveData<Unit>? = null
    var onAdShow: MutableLiveData<Unit>? = null
    var onAdDismiss: MutableLiveData<Unit>? = null

    /** No ad for premium users, when offline or while the placement's remote flag is off. */
    fun isAdBlocked(): Boolean = AdsUtils.shouldSkipAds(application, adConfigManager)

    /**
     * Delivers a held ad at once; otherwise requests one unless a request is already running
     * (its result then goes to these callbacks).
     */
    fun load(
        adConfigManager: AdConfigManager,
        onAdLoaded: MutableLiveData<InterstitialAd>,
        onAdFailed: MutableLiveData<String>,
        onAdClicked: MutableLiveData<Unit>,
        onAdImpression: MutableLiveData<Unit>
    ) {
        this.adConfigManager = adConfigManager
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        if (isAdBlocked()) {
            onAdFailed.value = "Ads are off for this user"
            return
        }
        ad?.let {
            onAdLoaded.value = it
            return
        }
        if (isLoading) return
        isLoading = true
        AdsUtils.logEvent2(application, "${adConfigManager.name}_request")
        InterstitialAd.load(
            application,
            application.getString(adConfigManager.admobAdId),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    isLoading = false
                    ad = interstitialAd
                    AdsUtils.logWithTag("${adConfigManager.name} Ad loaded", logTag)
                    AdsUtils.logEvent2(application, "${adConfigManager.name}_loaded")
                    this@InterstitialAdsLoader.onAdLoaded?.value = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoading = false
                    AdsUtils.logWithTag("${adConfigManager.name} Ad failed ${adError.message}", logTag)
                    AdsUtils.logEvent2(application, "${adConfigManager.name}_failed")
                    this@InterstitialAdsLoader.onAdFailed?.value = adError.message
                }
            })
    }

    /** Shows the held ad over activity; false when none is held. */
    fun showAd(activity: Activity): Boolean {
        val interstitialAd = ad ?: return false
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                onAdShow?.value = Unit
            }

            override fun onAdImpression() {
                AdsUtils.logEvent2(application, "${adConfigManager.name}_impression")
                onAdImpression?.value = Unit
            }

            override fun onAdClicked() {
                AdsUtils.logEvent2(application, "${adConfigManager.name}_click")
                onAdClicked?.value = Unit
            }

            override fun onAdDismissedFullScreenContent() {
                closed(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdsUtils.logWithTag("${adConfigManager.name} Ad failed to show ${adError.message}", logTag)
                closed(activity)
            }
        }
        // An interstitial shows once: the next show needs a new load.
        ad = null
        setFullScreenAdShowing(activity, true)
        interstitialAd.show(activity)
        return true
    }

    /** Marks whether a full-screen ad (or its loading screen) covers the app. */
    fun setFullScreenAdShowing(activity: Activity, showing: Boolean) {
        AdsUtils.isShown = showing
    }

    private fun closed(activity: Activity) {
        dialog?.dismiss()
        dialog = null
        setFullScreenAdShowing(activity, false)
        onAdDismiss?.value = Unit
    }
}
