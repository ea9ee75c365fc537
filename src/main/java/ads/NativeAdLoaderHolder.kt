package ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.hm.admanagerx.AdConfigManager
import q1.Callback

/**
 * NativeAdEventListener reads logTag and context from here, calls these callbacks and sets
 * impressionRecorded.
 */
internal class NativeAdLoaderHolder(var context: Context) {
    var logTag = "NativeAdLoaderX"
    var adConfig: AdConfigManager? = null
    var onLoaded: Callback<NativeAd>? = null
    var onError: Callback<String>? = null
    var onClicked: Callback<Unit>? = null
    var onImpression: Callback<Unit>? = null
    var nativeAd: NativeAd? = null
    var adLoader: AdLoader? = null
    var impressionRecorded = false
}
