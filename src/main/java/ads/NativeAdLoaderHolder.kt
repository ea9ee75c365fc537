package ads

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.hm.admanagerx.AdConfigManager

/**
 * One native placement's loader state: AdsManager sets the config and callbacks on each load,
 * NativeAdRenderer reads the ad and config, and NativeAdEventListener reports into the callbacks
 * and sets isAdImpressed.
 */
internal class NativeAdLoaderHolder(var context: Context) {
    var logTag = "NativeAdLoaderX"
    lateinit var mAdConfigManager: AdConfigManager
    var onAdLoad: MutableLiveData<NativeAd>? = null
    var onAdFailed: MutableLiveData<String>? = null
    var onAdClicked: MutableLiveData<Unit>? = null
    var onAdImpression: MutableLiveData<Unit>? = null
    var nativeAd: NativeAd? = null
    var adLoader: AdLoader? = null
    var isAdImpressed = false
}
