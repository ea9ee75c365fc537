package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout_lock_unlock_header, the header of the unlock screen: app icon and name, the
 * lock-type label (plain and beside the banner), the banner slot, the theme and fingerprint icons
 * and the fingerprint message.
 */
public final class LockActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** adView: the banner slot. */
  @NonNull
  public final FrameLayout adContainer;

  /** imageView33: the app icon beside the banner. */
  @NonNull
  public final ImageView adAppIcon;

  /** ivAppIcon. */
  @NonNull
  public final ImageView appIcon;

  /** ivFingerprint. */
  @NonNull
  public final ImageView fingerprintIcon;

  /** ivTheme: opens the theme gallery. */
  @NonNull
  public final ImageView moreButton;

  /** textView28. */
  @NonNull
  public final TextView appName;

  /** tvFingerprintErrorMsg: fingerprint hints and lock messages. */
  @NonNull
  public final TextView messageText;

  /** tvLockType: the plain lock-type label. */
  @NonNull
  public final TextView titleText;

  /** tvLockTypeAdView: the lock-type label beside the banner. */
  @NonNull
  public final TextView subtitleText;

  public LockActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull ImageView imageView33, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivFingerprint, @NonNull ImageView ivTheme,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView textView28,
      @NonNull TextView tvFingerprintErrorMsg, @NonNull TextView tvLockType,
      @NonNull TextView tvLockTypeAdView) {
    this.rootView = rootView;
    this.adContainer = adView;
    this.adAppIcon = imageView33;
    this.appIcon = ivAppIcon;
    this.fingerprintIcon = ivFingerprint;
    this.moreButton = ivTheme;
    this.appName = textView28;
    this.messageText = tvFingerprintErrorMsg;
    this.titleText = tvLockType;
    this.subtitleText = tvLockTypeAdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
