// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: a banner. A load
// is filled (a blank banner of the set size) unless the request lacks an ad unit id or a size;
// the result comes on the main thread, and an impression once the loaded banner is on a window.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;
    private boolean impressed;
    /** Counts requests, so a result of an older request or of a destroyed view is dropped. */
    private int request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        int current = ++request;
        loading = true;
        loaded = false;
        impressed = false;
        handler.post(() -> {
            if (current != request) {
                return;
            }
            loading = false;
            LoadAdError error = adSize == null
                    ? new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad size is not set.")
                    : LoadAdError.check(adUnitId);
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            requestLayout();
            if (adListener != null) adListener.onAdLoaded();
            recordImpression();
        });
    }

    public void destroy() {
        request++;
        loading = false;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::recordImpression);
    }

    private void recordImpression() {
        if (loaded && !impressed && isAttachedToWindow()) {
            impressed = true;
            if (adListener != null) adListener.onAdImpression();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize == null ? 0 : adSize.getWidthInPixels(getContext());
        int height = adSize == null ? 0 : adSize.getHeightInPixels(getContext());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
