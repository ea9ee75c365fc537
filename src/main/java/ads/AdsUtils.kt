/*
 * Shared ad helpers kept as global state and static functions. isShown is a process-wide flag that
 * other classes set and clear, and shouldSkipAds combines the premium preference, network state
 * and a remote flag to decide whether ads load. The banner helpers size an anchored adaptive
 * banner and show a grey shimmer placeholder until removeShimmer takes it out. They also clear the
 * container when its lifecycle owner is destroyed. The event helpers pack string params into a
 * Firebase Analytics bundle, and the diagnostic logging they call goes to logWithTag, which
 * discards everything.
 */
package ads

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdSize
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfigManager
import remoteconfig.RemoteFlagHelper

object AdsUtils {

    /** True while an interstitial (or its loading screen) covers the app. */
    @JvmField
    var isShown = false

    /**
     * True during the app's first session (set by the splash on first launch): events then go out
     * with the "fo_" first-open prefix.
     */
    @JvmField
    var showAds = false

    // Ads are skipped for premium users, when offline, or when the remote flag is off
    @JvmStatic
    fun shouldSkipAds(context: Context, adConfigManager: AdConfigManager): Boolean {
        // The checks run left to right and stop early: the network is checked only for non-premium
        // users, and the remote flag only when online.
        return isPremiumUser(context) || !isOnline(context) ||
            !RemoteFlagHelper.isEnabled(adConfigManager.showAdRemoteConfigKey)
    }

    /**
     * Ties the container to the owner's lifecycle: on destroy the container is emptied and the
     * observer unregisters itself. Each call adds a separate observer.
     */
    @JvmStatic
    fun addBannerRemoveRunnable(
        container: FrameLayout?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The variable is declared first and assigned afterwards, so onDestroy can read the
        // observer back through it and remove it.
        var observer: DefaultLifecycleObserver? = null
        observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                container?.removeAllViews()
                Log.d("banneradevents", "onDestroy: Cleared AD")
                observer?.let {
                    lifecycleOwner.lifecycle.removeObserver(it)
                }
            }
        }

        // Remove first so the observer is never registered twice
        lifecycleOwner.lifecycle.removeObserver(observer)
        // If the owner is already destroyed, Lifecycle dispatches no events to a new observer, so
        // the container is then never cleared here.
        lifecycleOwner.lifecycle.addObserver(observer)
    }


    /**
     * Returns an anchored adaptive banner size for adWidth pixels. The context is only passed on
     * to AdSize, while the pixel density and the fallback width come from the system display
     * metrics.
     */
    @JvmStatic
    fun getAdaptiveBannerSize(context: Context, adWidth: Int): AdSize {
        val dm = Resources.getSystem().displayMetrics
        val density = dm.density
        val effectiveAdWidth = if (adWidth.toFloat() == 0f) dm.widthPixels.toFloat() else adWidth.toFloat()
        // Pixels are converted to dp and truncated: 0 on a 1080px-wide screen at density 2.75
        // gives 392dp, and 720 at density 2.0 gives 360dp.
        val adWidthDp = (effectiveAdWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidthDp)
    }

    @JvmStatic
    fun getRemoteBoolean(key: String): Boolean {
        // Reads the last activated Remote Config value; Firebase returns false for a key with no
        // value.
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the transport is checked, not whether the network has validated internet access.
        // Wi-Fi returns from inside the when, the other three go through flag, and any other
        // transport gives false.
        val flag = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
        return flag
    }

    @JvmStatic
    fun isPremiumUser(context: Context): Boolean {
        // An absent key reads as not premium.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("is_premium", false)
    }

    /**
     * Returns a new, empty LiveData observed for the owner's lifecycle. The listener runs for
     * values the caller sets only while the owner is at least started, and the observer is removed
     * on destroy. The cast to T is unchecked.
     */
    @JvmStatic
    fun <T> observeAdLiveDataLifecycle(
        lifecycleOwner: LifecycleOwner,
        listener: (T) -> Unit
    ): MutableLiveData<T> {
        val liveData = MutableLiveData<T>()

        liveData.observe(
            lifecycleOwner,
            FunctionListener { value ->
                listener(value as T)
            })
        return liveData
    }

    /**
     * Uses the same bundle layout as logFirebaseEvent, but the event name gets the fo_ prefix when
     * addPrefix is true.
     */
    @JvmStatic
    fun logPrefixedEvent(context: Context, eventName: String, addPrefix: Boolean, vararg params: String) {
        val fullEventName = if (addPrefix) "fo_" + eventName else eventName

        logWithTag("logEvent: $fullEventName")

        try {
            logWithTag("Send Firebase event called")

            val bundle = Bundle()
            // Example: ("open", true, "a", "b") sends event fo_open with fo_open="a" and
            // dev_param_1="b". The first param is keyed by the event name itself, so dev_param_0
            // never appears.
            params.forEachIndexed { index, value ->
                val key = if (index == 0) fullEventName else "dev_param_$index"
                bundle.putString(key, value)
            }

            FirebaseAnalytics.getInstance(context)
                .logEvent(fullEventName, bundle)

        } catch (t: Throwable) {
            // Any failure from Firebase is caught and passed to logWithTag, so it is dropped.
            logWithTag("on Event log $t")
        }
    }


    @JvmStatic
    fun logFirebaseEvent(context: Context, eventName: String, vararg params: String) {
        try {
            logWithTag("Send Firebase event called")

            val bundle = Bundle()
            // With no params, an empty bundle is sent.
            params.forEachIndexed { index, value ->
                val key = if (index == 0) eventName else "dev_param_$index"
                bundle.putString(key, value)
            }

            FirebaseAnalytics.getInstance(context)
                .logEvent(eventName, bundle)

        } catch (e: Throwable) {
            logWithTag("on Event log $e")
        }
    }

    /**
     * Unlike the other loggers there is no try/catch, so a Firebase failure reaches the caller.
     */
    @JvmStatic
    fun logEvent2(
        context: Context,
        name: String,
        bundle: Bundle = Bundle()
    ) {
        // Send the event to Firebase Analytics
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }

    @JvmStatic
    fun logWithTag(message: String, tag: String = "-->") {
        // Debug logging is disabled; the message is discarded.
    }

    /** Debug logging of the ad callbacks; disabled like logWithTag. */
    @JvmStatic
    fun logDebug(message: String, error: Throwable? = null, priority: Int = 0) {
        // error and priority are ignored; only the message reaches logWithTag.
        logWithTag(message)
    }

    /**
     * Replaces all of the container's views with a grey copy of layout wrapped in a
     * ShimmerFrameLayout; removeShimmer takes it out again.
     */
    @JvmStatic
    fun showShimmerPlaceholder(
        context: Context, container: FrameLayout, layout: Int,
    ) {
        container.removeAllViews()
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied.
        val inflatedView = LayoutInflater.from(context).inflate(layout, null, false)

        inflatedView?.let { root ->
            // Grey out the inflated views so they form a placeholder skeleton
            val views: Iterator<View> =
                if (root !is ViewGroup) emptyList<View>().iterator() else root.descendants.iterator()
            // descendants excludes the root. Leaf views turn grey and image views lose their
            // drawable, ConstraintLayouts are filled grey, and other groups keep their look. A
            // root that is not a ViewGroup is left as inflated.
            for (view in views) {
                if (view !is ViewGroup) {
                    view.setBackgroundColor(Color.GRAY)
                    if (view is ImageView) view.setImageDrawable(null)
                } else if (view is ConstraintLayout) {
                    view.setBackgroundColor(Color.GRAY)
                }
            }

            val shimmerFrameLayout = ShimmerFrameLayout(context)
            shimmerFrameLayout.addView(root)
            shimmerFrameLayout.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseColor(Color.GRAY)
                    .setHighlightColor(Color.WHITE)
                    .build()
            )
            // Stopping and then showing without starting leaves the shimmer overlay drawn but not
            // animating.
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.showShimmer(false)
            container.addView(shimmerFrameLayout)
        }
    }

    /** Takes the loading placeholder of showShimmerPlaceholder out of the container. */
    @JvmStatic
    fun removeShimmer(container: FrameLayout?) {
        // The children are copied to a list before removing, so removal does not change the
        // sequence being walked. Only direct ShimmerFrameLayout children go, and a null container
        // does nothing.
        container?.children?.filterIsInstance<ShimmerFrameLayout>()?.toList()?.forEach { container.removeView(it) }
    }
}

/** AdsUtils.logFirebaseEvent for callers that log on their own context. */
fun Context.logFirebaseEvent(eventName: String, vararg params: String) =
    AdsUtils.logFirebaseEvent(this, eventName, *params)

/**
 * Passes the receiver string as the message to AdsUtils.logDebug.
 */
fun String.logDebug() = AdsUtils.logDebug(this)
