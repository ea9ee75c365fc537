/*
 * Loads and shows banner, native and interstitial ads, keeping one loader per config name in
 * process-wide maps so repeated calls from any screen reuse an ad already fetched. Each load call
 * wraps the caller's callbacks with AdsUtils.observeAdLiveDataLifecycle bound to a LifecycleOwner
 * and stores the wrappers on the loader. It then either hands back an ad that is already loaded,
 * starts a new request, or does both. init must finish before any load call, because loads read
 * application. Interstitials are fetched by loadInterstitialAd and displayed later by
 * showInterstitialAd, which finds the loader by the same name, while the destroy and remove
 * methods null the entry so the next load builds a fresh loader.
 */
package ads

import android.app.Application
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfigManager
import helpers.AnimatedShimmerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdsManager {
    /** Set by the Application at start and by init; every load reads it. */
    lateinit var application: Application
    /**
     * Loaders are keyed by the config's name, so one loader serves every screen using that
     * config. Each load call replaces its callbacks, and the last caller receives the events.
     */
    private val interstitialAdMap = HashMap<String, InterstitialAdsLoader?>()
    /**
     * A null value means destroyNativeAd ran for that name, so the next loadNativeAd builds a new
     * holder and requests a new ad.
     */
    private val nativeAdMap = HashMap<String, NativeAdLoaderHolder?>()
    private val remoteConfigMap = HashMap<String, String>()
    /**
     * destroyBannerAd stores null instead of removing the key, so the size logged by loadBannerAd
     * still counts destroyed names.
     */
    val bannerAdMap = HashMap<String, BannerAdsLoader?>()

    fun init(application: Application, isEnable: Boolean = true, onInitialized: () -> Unit): AdsManager {
        if (isEnable) {
            // The application field is assigned inside this IO coroutine, where the Mobile Ads SDK
            // starts; onInitialized then runs on the main thread once the SDK reports it started.
            // Every load call reads application, so load calls must wait for onInitialized. With
            // isEnable false nothing starts.
            CoroutineScope(Dispatchers.IO).launch {
                this@AdsManager.application = application
                initAds(application) {
                    CoroutineScope(Dispatchers.Main).launch { onInitialized() }
                }
            }
        }
        // The object is returned even when isEnable is false, so a call can be chained either way.
        return this
    }

    fun loadBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adContainer: FrameLayout?,
        onAdLoaded: ((AdView, BannerAdsLoader) -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null
    ) {
        // This runs before the skip check, so the container gets it even when ads are skipped for
        // this config.
        AdsUtils.addBannerRemoveRunnable(adContainer, lifecycleOwner)
        // A shimmer appears only when ads are not skipped, a container was passed and the config
        // asks for a loading view.
        val isAdRemoved = AdsUtils.shouldSkipAds(application, adConfigManager)
        if (!isAdRemoved) {
            if (adContainer != null && adConfigManager.isShowLoadingBeforeAd) {
                AdsUtils.showShimmerPlaceholder(application, adContainer, adConfigManager.bannerAdLoadingLayout)
            }
        }
        // A cached loader keeps its loaded view and flags across screens. A new one is put into
        // bannerAdMap only at the end, even if no request is started.
        val bannerAdsLoader = bannerAdMap[adConfigManager.name] ?: BannerAdsLoader(application)
        // A null or not-yet-measured container gives width 0 to getAdaptiveBannerSize.
        val adSize = adConfigManager.bannerAdSize ?: AdsUtils.getAdaptiveBannerSize(application, adContainer?.width ?: 0)

        // wrap callbacks with lifecycle-aware observers
        val safeOnAdLoad = AdsUtils.observeAdLiveDataLifecycle<AdView>(lifecycleOwner) {
            // The view is placed into the container before the caller's callback runs, and the
            // callback gets the view only when adView is non-null.
            Log.d("BannerAdsLoaderX", "loadBannerAd: onAdLoaded CALLED ")
            bannerAdsLoader.showAd(adContainer)
            bannerAdsLoader.adView?.let { adView -> onAdLoaded?.invoke(adView, bannerAdsLoader) }
        }

        val safeOnAdFailed = AdsUtils.observeAdLiveDataLifecycle<String>(lifecycleOwner) {
            onAdFailed?.invoke(it)
            Log.d("BannerAdsLoaderX", "loadBannerAd: onAdFailed CALLED")
        }

        val safeOnAdClicked = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
            onAdClicked?.invoke()
            Log.d("BannerAdsLoaderX", "loadBannerAd: onAdClicked CALLED")
        }

        val safeOnAdImpression = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
            onAdImpression?.invoke()
            Log.d("BannerAdsLoaderX", "loadBannerAd: onAdImpression CALLED")
        }

        bannerAdsLoader.apply {
            // A call made while a request is running still replaces these fields. The listener
            // below reads bannerAdsLoader's callbacks when each event fires, so the newest caller
            // receives that request's events.
            this.mAdConfigManager = adConfigManager
            this.onAdLoad = safeOnAdLoad
            this.onAdFailed = safeOnAdFailed
            this.onAdClicked = safeOnAdClicked
            this.onAdImpression = safeOnAdImpression
            this.adSize = adSize
            // A call while a banner is loading only swaps callbacks and starts nothing; a skipped
            // config does neither delivery nor request.
            if (!AdsUtils.shouldSkipAds(context, adConfigManager) && !isAdLoading()) {
                // an already loaded banner is delivered first, then reloaded only once it was seen
                if (isAdLoaded) {
                    safeOnAdLoad.setValue(adView)
                }
                // With a loaded banner, isAdLoadAgain true and isAdImpressed true, the old view is
                // delivered and a new request starts. If isAdImpressed is false, only the old view
                // is delivered.
                if (!isAdLoaded || (mAdConfigManager.isAdLoadAgain && isAdImpressed)) {
                    // Both flags are cleared first, so they describe only the new request and a
                    // later call won't deliver the old view as loaded.
                    isAdLoaded = false
                    isAdImpressed = false
                    AdsUtils.logWithTag("${mAdConfigManager.name} Ad loaded request", logTag)
                    AdsUtils.logEvent2(context, "${mAdConfigManager.name}_request")
                    // Each request builds a new AdView and assigns it to adView, so onAdLoad at
                    // the load event delivers the newest view.
                    adView = AdView(context).apply {
                        setAdSize(adSize ?: AdSize.BANNER)
                        // admobAdId is a string resource id, resolved to the ad unit id through
                        // the loader's context.
                        adUnitId = context.getString(mAdConfigManager.admobAdId)
                        adListener = object : AdListener() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                bannerAdsLoader.onAdFailed?.setValue(adError.message)
                                AdsUtils.logWithTag(
                                    "${mAdConfigManager.name} Ad loaded Failed ${adError.message}",
                                    logTag
                                )
                            }

                            override fun onAdClicked() {
                                bannerAdsLoader.onAdClicked?.setValue(Unit)
                                AdsUtils.logWithTag(
                                    "${mAdConfigManager.name} Ad loaded clicked",
                                    logTag
                                )
                                AdsUtils.logEvent2(bannerAdsLoader.context, "${mAdConfigManager.name}_click")
                            }

                            override fun onAdImpression() {
                                // This flag gates the reload check above on the next loadBannerAd
                                // call for this config.
                                isAdImpressed = true
                                AdsUtils.logEvent2(bannerAdsLoader.context, "${mAdConfigManager.name}_impression")
                                bannerAdsLoader.onAdImpression?.setValue(Unit)
                            }

                            override fun onAdLoaded() {
                                AdsUtils.logEvent2(bannerAdsLoader.context, "${mAdConfigManager.name}_loaded")
                                // isAdLoaded is set before the loaded event is posted, so code
                                // reacting to it sees the banner as loaded.
                                isAdLoaded = true
                                onAdLoad?.setValue(bannerAdsLoader.adView)
                                AdsUtils.logWithTag(
                                    "${mAdConfigManager.name} Ad Loaded successfully",
                                    logTag
                                )
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                    }
                }
            }
        }

        bannerAdMap[adConfigManager.name] = bannerAdsLoader
        Log.d(
            "on Event log",
            "loadBannerAd: function in AdsManagerX module bannerAdList:${bannerAdMap.size} "
        )
    }

    /**
     * After this, the holder's ad is released and the name maps to null, so the next loadNativeAd
     * starts from a new holder.
     */
    fun destroyNativeAd(adConfigManager: AdConfigManager) {
        nativeAdMap[adConfigManager.name]?.let {
            it.nativeAd?.destroy()
            it.nativeAd = null
        }
        nativeAdMap[adConfigManager.name] = null
    }

    /**
     * The old loader's flags are left as they are; nulling the entry makes the next loadBannerAd
     * build a new BannerAdsLoader.
     */
    fun destroyBannerAd(adConfigManager: AdConfigManager) {
        bannerAdMap[adConfigManager.name]?.let {
            it.adView?.destroy()
        }
        bannerAdMap[adConfigManager.name] = null
    }

    fun loadNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adsContainer: FrameLayout?,
        onAdLoaded: ((NativeAd) -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null
    ) {
        val nativeAdLoaderHolder = nativeAdMap[adConfigManager.name]
        AdsUtils.addBannerRemoveRunnable(adsContainer, lifecycleOwner)
        val isAdRemoved =
            AdsUtils.shouldSkipAds(application, adConfigManager)
        if (!isAdRemoved) {
            if (adConfigManager.isShowLoadingBeforeAd && adsContainer != null) {
                AdsUtils.showShimmerPlaceholder(application, adsContainer, adConfigManager.nativeAdLayout)
            }
        }
        // As with banners, the holder is cached by name, and it is stored at the end even when ads
        // are skipped or nothing is requested.
        val holder = nativeAdLoaderHolder ?: NativeAdLoaderHolder(application)
        // wrap callbacks with lifecycle-aware observers
        val safeOnAdLoad = AdsUtils.observeAdLiveDataLifecycle(lifecycleOwner) { ad: NativeAd ->
            onAdLoaded?.invoke(ad)
            // The config is read from the holder when the ad arrives, so it is the one set by the
            // most recent loadNativeAd call for this name.
            val adConfig = holder.mAdConfigManager
            AdsUtils.logWithTag("${adConfig.name} load Native Ad From MUI AdConfig ${adConfig.nativeAdLayout} ", holder.logTag)
            try {
                AdsUtils.removeShimmer(adsContainer)
                adsContainer?.let { container ->
                    val holderRef = Ref.ObjectRef<NativeAdLoaderHolder>().apply { element = holder }
                    // The renderer gets the holder wrapped in a Ref.ObjectRef and is invoked with
                    // the ad for this container.
                    NativeAdRenderer(null, holderRef, container).invoke(ad)
                    // Visibility is forced only when isAdShowAfterShown is set; otherwise the
                    // container keeps its current visibility.
                    if (adConfig.isAdShowAfterShown) {
                        container.visibility = View.VISIBLE
                    }
                }
                // Marking it impressed on delivery means that, with isAdLoadAgain, the next call
                // for this name requests a fresh ad even if no impression event came.
                holder.isAdImpressed = true
            } catch (ex: Exception) {
                // An exception while removing the shimmer or rendering is only logged, and
                // isAdImpressed is then not set by this block.
                AdsUtils.logWithTag("${adConfig.name} load Native Ad From MUI Error = ${ex.message}", holder.logTag)
            }
        }

        val safeOnAdFailed = AdsUtils.observeAdLiveDataLifecycle<String>(lifecycleOwner) {
            onAdFailed?.invoke(it)
        }

        val safeOnAdClicked = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
            onAdClicked?.invoke()
        }

        val safeOnAdImpression = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
            onAdImpression?.invoke()
        }

        holder.apply {
            this.mAdConfigManager = adConfigManager
            this.onAdLoad = safeOnAdLoad
            this.onAdFailed = safeOnAdFailed
            this.onAdClicked = safeOnAdClicked
            this.onAdImpression = safeOnAdImpression
            // A null adLoader counts as not loading, so the first call always reaches the request
            // check unless ads are skipped.
            if (!AdsUtils.shouldSkipAds(context, adConfigManager) && adLoader?.isLoading != true) {
                // an already loaded ad is delivered first, then reloaded only once it was seen
                nativeAd?.let { safeOnAdLoad.setValue(it) }
                // With a stored ad, isAdLoadAgain true and isAdImpressed true, the stored ad is
                // delivered and a new request starts. With isAdImpressed false, only the stored ad
                // is delivered.
                if (nativeAd == null || (mAdConfigManager.isAdLoadAgain && isAdImpressed)) {
                    isAdImpressed = false
                    AdsUtils.logWithTag("${adConfigManager.name} Ad loaded request", logTag)
                    AdsUtils.logEvent2(context, "${adConfigManager.name}_request")
                    // The flag is local to this request and captured by its listener, so each new
                    // request can report one impression again.
                    var impressionReported = false
                    adLoader =
                        AdLoader.Builder(context, context.getString(adConfigManager.admobAdId))
                            .forNativeAd { ad ->
                                AdsUtils.logWithTag("${adConfigManager.name} Ad loaded ", logTag)
                                AdsUtils.logEvent2(context, "${adConfigManager.name}_loaded")
                                // The previous NativeAd is destroyed before the new one is stored,
                                // so the holder keeps at most one ad.
                                nativeAd?.destroy()
                                nativeAd = ad
                                onAdLoad?.setValue(ad)
                            }
                            .withAdListener(object : AdListener() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    AdsUtils.logWithTag("${adConfigManager.name} Ad loaded failed ${adError.message} ", logTag)
                                    AdsUtils.logEvent2(context, "${adConfigManager.name}_failed")
                                    holder.onAdFailed?.setValue(adError.message)
                                    // A failed request counts as seen, so when an older ad is
                                    // still stored, a later call with isAdLoadAgain tries again.
                                    isAdImpressed = true
                                }

                                override fun onAdClicked() {
                                    AdsUtils.logWithTag("${adConfigManager.name} Ad loaded clicked", logTag)
                                    // A click also marks the ad as seen, allowing a reload on the
                                    // next call with isAdLoadAgain.
                                    isAdImpressed = true
                                    holder.onAdClicked?.setValue(Unit)
                                    AdsUtils.logEvent2(context, "${adConfigManager.name}_click")
                                }

                                override fun onAdImpression() {
                                    AdsUtils.logWithTag("${adConfigManager.name} Ad loaded impression", logTag)
                                    // The impression is reported at most once per request.
                                    if (!impressionReported) {
                                        impressionReported = true
                                        AdsUtils.logEvent2(context, "${adConfigManager.name}_impression")
                                        holder.onAdImpression?.setValue(Unit)
                                        isAdImpressed = true
                                    }
                                }
                            }).build()
                    adLoader?.loadAd(AdRequest.Builder().build())
                }
            }
        }

        // The holder is stored after callbacks are attached, so the next call for this name finds
        // the same holder and ad.
        nativeAdMap[adConfigManager.name] = holder
        Log.d(
            "on Event log",
            "loadNativeAd: function in AdsManagerX module nativeAdList:${nativeAdMap.size} "
        )
    }

    fun loadInterstitialAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: ((InterstitialAd) -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null
    ) {
        val interstitialAdsLoader =
            interstitialAdMap[adConfigManager.name] ?: InterstitialAdsLoader(application)
        // The loader receives the wrapped callbacks and decides itself whether to request; this
        // method only caches it.
        interstitialAdsLoader.load(
            adConfigManager,
            onAdLoaded = AdsUtils.observeAdLiveDataLifecycle<InterstitialAd>(lifecycleOwner) {
                onAdLoaded?.invoke(it)
            },
            onAdFailed = AdsUtils.observeAdLiveDataLifecycle<String>(lifecycleOwner) {
                onAdFailed?.invoke(it)
            },
            onAdClicked = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
                onAdClicked?.invoke()
            },
            onAdImpression = AdsUtils.observeAdLiveDataLifecycle<Unit>(lifecycleOwner) {
                onAdImpression?.invoke()
            }
        )
        // showInterstitialAd looks the loader up by this same name, so it must be loaded under the
        // config later shown.
        interstitialAdMap[adConfigManager.name] = interstitialAdsLoader
    }

    fun showInterstitialAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onAdFailed: (() -> Unit)? = null,
        isShowCustomLoader: Boolean = false
    ) {
        val interstitialAdsLoader = interstitialAdMap[adConfigManager.name]
        if (interstitialAdsLoader != null) {
            // These wrappers are bound to the showing activity, not to the owner used when
            // loading.
            val safeOnAdShow = AdsUtils.observeAdLiveDataLifecycle<Unit>(activity) {
                onAdShow?.invoke()
            }
            val safeOnAdDismiss = AdsUtils.observeAdLiveDataLifecycle<Unit>(activity) {
                onAdDismiss?.invoke()
            }
            // The failure wrapper is not stored on the loader; it fires only from the checks and
            // runShowAd in this method.
            val safeOnAdFailed = AdsUtils.observeAdLiveDataLifecycle<Unit>(activity) {
                onAdFailed?.invoke()
            }
            interstitialAdsLoader.apply {
                // The show and dismiss wrappers are stored on the loader for it to fire later;
                // they replace any from an earlier call.
                this.onAdShow = safeOnAdShow
                this.onAdDismiss = safeOnAdDismiss
                // A blocked ad reports failure and returns before showCount is touched.
                if (isAdBlocked()) {
                    safeOnAdFailed.setValue(Unit)
                    return
                }
                // The ad shows only once showCount reaches the remotely configured count.
                // Otherwise the call is counted and reported as failed. With a configured 2 and
                // showCount at 0, two calls fail and the third shows; with no count (the
                // placements' empty key reads 0) the first call shows.
                if (showCount >= FirebaseRemoteConfig.getInstance().getLong(this.adConfigManager.fullScreenAdCount)) {
                    // The flag is written onto the shared config, so it stays set for later uses
                    // of this config until the next show call.
                    this.adConfigManager.isShowLoadingBeforeAd = isShowCustomLoader
                    var mDialog: Dialog? = null

                    fun runShowAd() {
                        // A false result from showAd is reported through the failure wrapper.
                        val success = this.showAd(activity)
                        if (!success) {
                            safeOnAdFailed.setValue(Unit)
                        }
                    }
                    // The loading dialog appears only when an ad is already held and the activity
                    // is still alive; otherwise the ad is shown at once.
                    if (this.adConfigManager.isShowLoadingBeforeAd && interstitialAdsLoader.ad != null && !activity.isFinishing && !activity.isDestroyed) {
                        val dialog =
                            Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        if (dialog.window != null) {
                            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.setCancelable(false)
                        // The dialog's content comes from the config's fullScreenAdLoadingLayout
                        // and it can't be cancelled by the user.
                        dialog.setContentView(this.adConfigManager.fullScreenAdLoadingLayout)
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            dialog.show()
                        }
                        mDialog = dialog

                        var loadingTimer: AnimatedShimmerHolder? = null
                        setFullScreenAdShowing(activity, true)
                        // stops the loading delay when the activity goes away
                        val observer = object : DefaultLifecycleObserver {
                            // If the activity is destroyed during the delay, the timer's animator
                            // is cancelled and the dialog dismissed.
                            override fun onDestroy(owner: LifecycleOwner) {
                                loadingTimer?.animator?.cancel()
                                mDialog?.dismiss()
                                activity.lifecycle.removeObserver(this)
                            }
                        }
                        activity.lifecycle.removeObserver(observer)
                        // When the timer's callback runs, it detaches the destroy observer first
                        // and then shows the ad.
                        val timer = AnimatedShimmerHolder(1000) {
                            activity.lifecycle.removeObserver(observer)
                            runShowAd()
                        }
                        timer.animator?.start()
                        loadingTimer = timer
                        // The observer is attached after the timer starts and stays until the
                        // callback or onDestroy removes it.
                        activity.lifecycle.addObserver(observer)
                    } else {
                        runShowAd()
                    }
                    // The loader keeps the dialog, or null when the ad was shown without one.
                    this.dialog = mDialog
                } else {
                    // showCount is not reset in this method, so once it reaches the configured
                    // count every later call goes to the show branch.
                    showCount++
                    safeOnAdFailed.setValue(Unit)
                }
            }
        } else {
            // With no loader cached, the caller's callback is invoked directly, not through a
            // lifecycle wrapper.
            onAdFailed?.invoke()
        }
    }

    /**
     * Only the map entry is cleared; the next loadInterstitialAd builds a new
     * InterstitialAdsLoader with showCount starting fresh.
     */
    fun removeInterstitialAd(adConfigManager: AdConfigManager) {
        interstitialAdMap[adConfigManager.name] = null
    }
}
