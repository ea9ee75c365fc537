package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for popup_window, the lock window shown over a locked app: theme background and video,
 * app icon and lock-type label (plain and beside the banner), banner slot, theme and fingerprint
 * icons, error and fingerprint messages, and the stubs of the pattern pad, the PIN keypad and the
 * lockout counter.
 */
public final class FingerprintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  /** The root again: the layout the portrait and landscape constraint sets apply to. */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ViewStub countDownViewStub;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivAppIconAd;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final ImageFilterView ivThemeBg;

  @NonNull
  public final ViewStub patternLayout;

  @NonNull
  public final ViewStub pinLayout;

  @NonNull
  public final View statusBarMargin;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFingerprintToast;

  @NonNull
  public final TextView tvLockType;

  @NonNull
  public final TextView tvLockTypeAdView;

  @NonNull
  public final VideoView viewVideo;

  public FingerprintBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ViewStub countDownViewStub,
      @NonNull Guideline guideline3, @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppIconAd,
      @NonNull ImageView ivFingerprint, @NonNull ImageView ivTheme,
      @NonNull ImageFilterView ivThemeBg, @NonNull ViewStub patternLayout,
      @NonNull ViewStub pinLayout, @NonNull View statusBarMargin,
      @NonNull ConstraintLayout topContainer, @NonNull TextView tvError,
      @NonNull TextView tvFingerprintToast, @NonNull TextView tvLockType,
      @NonNull TextView tvLockTypeAdView, @NonNull VideoView viewVideo) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.countDownViewStub = countDownViewStub;
    this.guideline3 = guideline3;
    this.ivAppIcon = ivAppIcon;
    this.ivAppIconAd = ivAppIconAd;
    this.ivFingerprint = ivFingerprint;
    this.ivTheme = ivTheme;
    this.ivThemeBg = ivThemeBg;
    this.patternLayout = patternLayout;
    this.pinLayout = pinLayout;
    this.statusBarMargin = statusBarMargin;
    this.topContainer = topContainer;
    this.tvError = tvError;
    this.tvFingerprintToast = tvFingerprintToast;
    this.tvLockType = tvLockType;
    this.tvLockTypeAdView = tvLockTypeAdView;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
