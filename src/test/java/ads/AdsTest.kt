package ads

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import base.BaseHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.zennolix.applocker.lockapps.password.locker.ui.freshAppState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    class HostActivity : BaseHolder() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val context: Application = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun online(on: Boolean) {
        val network = connectivity.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    }

    private fun premium(on: Boolean) =
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_premium", on).commit()

    @Before
    fun setUp() {
        freshAppState()
        AdsManager.application = context
        online(true)
        premium(false)
        // The splash's Remote Config defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("is_show_home_native" to true, "is_show_unlock_native" to false, "applocker_ad_processing" to 2)
        )
    }

    @After
    fun tearDown() {
        AdConfigManager.PROCESSING_INTER_AD.fullScreenAdCount = ""
        AdsManager.removeInterstitialAd(AdConfigManager.PROCESSING_INTER_AD)
    }

    @Test
    fun adsAreSkippedForPremiumUsersOfflineOrWhenTheRemoteFlagIsOff() {
        assertFalse(AdsUtils.shouldSkipAds(context, AdConfigManager.HOME_NATIVE_AD))
        assertFalse(AdsUtils.shouldSkipAds(context, AdConfigManager.PROCESSING_INTER_AD))
        assertTrue(AdsUtils.shouldSkipAds(context, AdConfigManager.UNLOCK_NATIVE_AD))
        online(false)
        assertTrue(AdsUtils.shouldSkipAds(context, AdConfigManager.HOME_NATIVE_AD))
        online(true)
        premium(true)
        assertTrue(AdsUtils.shouldSkipAds(context, AdConfigManager.HOME_NATIVE_AD))
    }

    /** Loads the placement's interstitial and asks to show it once; true when it was shown. */
    private fun loadAndShow(activity: HostActivity, config: AdConfigManager): Boolean {
        var shown = false
        AdsManager.loadInterstitialAd(activity, config)
        shadowOf(Looper.getMainLooper()).idle()
        AdsManager.showInterstitialAd(activity, config, onAdShow = { shown = true })
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun anInterstitialShowsOnTheFirstRequestWhenThePlacementSetsNoCount() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertTrue(loadAndShow(activity, AdConfigManager.PROCESSING_INTER_AD))
    }

    @Test
    fun aPlacementCountHoldsTheInterstitialBackForThatManyRequests() {
        AdConfigManager.PROCESSING_INTER_AD.fullScreenAdCount = "applocker_ad_processing"
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertEquals(listOf(false, false, true), List(3) { loadAndShow(activity, AdConfigManager.PROCESSING_INTER_AD) })
    }

    @Test
    fun noInterstitialForPremiumUsers() {
        premium(true)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertFalse(loadAndShow(activity, AdConfigManager.PROCESSING_INTER_AD))
    }
}
