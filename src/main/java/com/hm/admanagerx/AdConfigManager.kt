/*
 * Enum constants each bundle the settings of one ad placement: a string resource id for the ad
 * unit, a remote config key, loading and reload flags, and layout ids. The constructor fields are
 * var, so a change to a constant is seen by every user of it for the rest of the process.
 */
package com.hm.admanagerx

import androidx.annotation.Keep
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.gms.ads.AdSize

@Keep
enum class AdConfigManager(
    var admobAdId: Int,
    var showAdRemoteConfigKey: String = "",
    var isShowLoadingBeforeAd: Boolean = false,
    var isAdLoadAgain: Boolean = false,
    var nativeAdLayout: Int = -1,
    var fullScreenAdCount: String = "",
    var fullScreenAdLoadingLayout: Int = R.layout.ad_loading_view,
    var bannerAdSize: AdSize? = null,
    var bannerAdLoadingLayout: Int = R.layout.banner_ad_loading_view,
    /** Makes the native container visible once its ad is rendered. */
    var isAdShowAfterShown: Boolean = false,
) {

    /**
     * Native entries pass their arguments by position: ad id, config key, no loading screen,
     * reload flag, then the native layout. UNLOCK and MEDIA set the reload flag to true.
     */
    LANG_NATIVE_AD(R.string.native_am, "is_show_lang_native",false,false, R.layout.ad_unified_native),
    HOME_NATIVE_AD(R.string.native_am, "is_show_home_native",false,false,R.layout.native_top_home_ad_new),
    INTRUDER_NATIVE_AD(R.string.native_am, "is_show_intruder_native",false,false,R.layout.native_top_home_ad_new),
    UNLOCK_NATIVE_AD(R.string.native_am, "is_show_unlock_native",false,true,R.layout.native_ad_small),
    MEDIA_NATIVE_AD(R.string.native_am,"is_show_media_viewer_native",false,true,R.layout.ad_native_small_layout),

    /**
     * Interstitials keep an empty config key and a nativeAdLayout of -1.
     */
    SPLASH_INTER_AD(R.string.inter_am, isShowLoadingBeforeAd = true, isAdLoadAgain = false),
    TAB_CHANGE_INTER_AD(R.string.inter_am, isShowLoadingBeforeAd = true, isAdLoadAgain = false),
    UNLOCK_INTER_AD(R.string.inter_am, isShowLoadingBeforeAd = true, isAdLoadAgain = false),
    PROCESSING_INTER_AD(R.string.inter_am,isAdLoadAgain = false),

    MEDIA_VIEW_BANNER_AD(R.string.banner_am, isShowLoadingBeforeAd = false),
    BANNER_AD(R.string.lock_banner_am, isAdLoadAgain = true, bannerAdSize = AdSize.MEDIUM_RECTANGLE),
}
