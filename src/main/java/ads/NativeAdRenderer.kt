/*
 * Draws a loaded native ad into a container. It first notifies the caller, then builds a
 * NativeAdView from the layout named in the holder's config and binds the ad's fields to it. It
 * renders holder.nativeAd rather than its argument and reads the holder through a Ref at call
 * time, so the holder must hold the ad by then. With no ad in the holder or no container, it only
 * notifies the caller.
 */
package ads

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref

internal class NativeAdRenderer(
    private val onAdLoadedCallback: ((NativeAd) -> Unit)?,
    private val holderRef: Ref.ObjectRef<NativeAdLoaderHolder>,
    private val container: FrameLayout?,
) : (NativeAd) -> Unit {

    override fun invoke(ad: NativeAd) {
        onAdLoadedCallback?.invoke(ad)

        val holder = holderRef.element
        val nativeAdView = container
        if (holder.nativeAd == null) {
            return
        }
        // Reading the config fails early when it has not been set yet, even without a container.
        val adConfig = holder.mAdConfigManager
        if (nativeAdView == null) {
            return
        }

        val inflater = LayoutInflater.from(holder.context)
        // Inflated without a parent so that it can be added to the NativeAdView wrapper.
        val adView = inflater.inflate(adConfig.nativeAdLayout, null, false)
        val adTemplateView = NativeAdView(holder.context)
        adTemplateView.addView(adView)

        // Each lookup may return null when the layout lacks that id, and those assets are skipped
        // below.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val tvCallToAction = adView.findViewById<TextView>(R.id.ad_call_to_action)
        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)

        headlineView?.text = holder.nativeAd?.headline

        val mediaContent = holder.nativeAd?.mediaContent
        if (mediaContent != null && mediaView != null) {
            mediaView.setMediaContent(mediaContent)
        }

        if (holder.nativeAd?.body == null) {
            // Missing body or call-to-action text hides the view but keeps its space. A missing
            // icon uses GONE and frees its space.
            bodyView?.visibility = View.INVISIBLE
        } else {
            bodyView?.visibility = View.VISIBLE
            bodyView?.text = holder.nativeAd?.body
        }

        if (holder.nativeAd?.callToAction == null) {
            tvCallToAction?.visibility = View.INVISIBLE
        } else {
            tvCallToAction?.visibility = View.VISIBLE
            tvCallToAction?.text = holder.nativeAd?.callToAction
        }

        if (holder.nativeAd?.icon == null) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.setImageDrawable(holder.nativeAd?.icon?.drawable)
            iconView?.visibility = View.VISIBLE
        }

        adTemplateView.mediaView = mediaView
        adTemplateView.headlineView = headlineView
        adTemplateView.bodyView = bodyView
        adTemplateView.callToActionView = tvCallToAction
        adTemplateView.iconView = iconView
        // The asset views are assigned before setNativeAd so that the SDK can attach them to the
        // ad.
        adTemplateView.setNativeAd(holder.nativeAd!!)

        // Replaces any earlier ad in the container.
        nativeAdView.removeAllViews()
        nativeAdView.addView(adTemplateView)
    }
}
