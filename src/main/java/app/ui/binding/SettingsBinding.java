/*
 * Holds the settings screen's root and the child views that callers read, all set once through a
 * positional constructor. There is no inflate or bind here, so finding the views, and any check
 * that they exist, is the caller's job; the binding only stores what it is handed. getRoot returns
 * the stored root typed as ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for fragment_settings. SettingsFragment looks each view up itself and passes them in the layout's id order; only the views the screen and its listeners use are kept.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * Private; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCamouflageX;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout iconCamouflageLayoutX;

  @NonNull
  public final ImageView ivCamouflageX;

  @NonNull
  public final ImageView ivForwardRelockX;

  @NonNull
  public final ImageView ivLockBelowX;

  @NonNull
  public final ImageView ivLocksX;

  @NonNull
  public final LinearLayout languageLayoutX;

  @NonNull
  public final LinearLayout lockChangeLayoutX;

  /**
   * The SwitchCompat fields hold the widgets themselves rather than their states, so isChecked
   * read through the binding always reflects the view's current state.
   */
  @NonNull
  public final SwitchCompat lockNewAppSwitchX;

  @NonNull
  public final LinearLayout lockTypeModesX;

  /**
   * Holds the screen's scroll container, so scroll position can be read or changed through the
   * binding.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewX;

  @NonNull
  public final SwitchCompat preventUninstallSwitchX;

  @NonNull
  public final LinearLayout privacyPolicyLayoutX;

  @NonNull
  public final LinearLayout relativeLayout2X;

  /**
   * A few fields lack the X suffix the others carry (faqLayout, feedbackLayout, relockLayout,
   * rlUpdateConsent, tvRelock, tvSkipNow style names); each still matches its constructor
   * parameter name one to one, so renaming one side means updating the assignment too.
   */
  @NonNull
  public final LinearLayout relockLayout;

  @NonNull
  public final LinearLayout rlPattenVisibleX;

  @NonNull
  public final LinearLayout rlRateUsX;

  @NonNull
  public final LinearLayout rlShareWithFriendsX;

  @NonNull
  public final LinearLayout rlUpdateConsent;

  @NonNull
  public final LinearLayout securityLayoutX;

  @NonNull
  public final SwitchCompat switchCamouflageX;

  @NonNull
  public final SwitchCompat switchFingerprintX;

  @NonNull
  public final LinearLayout switchIntruderLayoutX;

  @NonNull
  public final SwitchCompat switchIntruderX;

  @NonNull
  public final SwitchCompat switchPatternVisibilityX;

  @NonNull
  public final SwitchCompat switchVibrationX;

  @NonNull
  public final TextView tvCamouflageX;

  @NonNull
  public final TextView tvChangeLockDescX;

  @NonNull
  public final TextView tvCurrentLockTypeX;

  @NonNull
  public final TextView tvLanguageX;

  @NonNull
  public final TextView tvLockChangeX;

  @NonNull
  public final TextView tvRelock;

  @NonNull
  public final TextView tvVersionNameX;

  @NonNull
  public final LinearLayout uninstallLayoutX;

  /**
   * Every argument is positional, and long runs share a type, such as the ImageView and TextView
   * blocks. The caller's order must therefore match this list exactly: swapping two arguments of
   * the same type, such as tvLanguageX and tvLockChangeX, still compiles but binds each field to
   * the other view.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advancedSectionX,
      @NonNull CardView cvCamouflageX,
      @NonNull LinearLayout darkModeLayoutX,
      @NonNull LinearLayout faqFeedbackLayout,
      @NonNull LinearLayout faqLayout,
      @NonNull LinearLayout feedbackLayout,
      @NonNull TextView generalSectionX,
      @NonNull LinearLayout iconCamouflageLayoutX,
      @NonNull ImageView imageView10,
      @NonNull ImageView imageView15,
      @NonNull ImageView imageView16,
      @NonNull ImageView imageView20,
      @NonNull ImageView imageView21,
      @NonNull ImageView imageView22,
      @NonNull ImageView imageView26,
      @NonNull ImageView imageView27,
      @NonNull ImageView imageView42,
      @NonNull ImageView imageView47,
      @NonNull ImageView imageView56,
      @NonNull ImageView imageView60,
      @NonNull ImageView imageView62,
      @NonNull ImageView imageView63,
      @NonNull ImageView imageView66,
      @NonNull ImageView imageView80,
      @NonNull ImageView ivCamouflageX,
      @NonNull ImageView ivConsent,
      @NonNull ImageView ivForward1X,
      @NonNull ImageView ivForwardRelockX,
      @NonNull ImageView ivForwardX,
      @NonNull ImageView ivLockBelowX,
      @NonNull ImageView ivLocksX,
      @NonNull ImageView ivNextX,
      @NonNull LinearLayout languageLayoutX,
      @NonNull LinearLayout lockChangeLayoutX,
      @NonNull LinearLayout lockNewAppLayoutX,
      @NonNull SwitchCompat lockNewAppSwitchX,
      @NonNull LinearLayout lockTypeModesX,
      @NonNull NestedScrollView nestedScrollViewX,
      @NonNull SwitchCompat preventUninstallSwitchX,
      @NonNull LinearLayout privacyPolicyLayoutX,
      @NonNull LinearLayout relativeLayout2X,
      @NonNull LinearLayout relockLayout,
      @NonNull LinearLayout rlIntruderSelfieX,
      @NonNull LinearLayout rlPattenVisibleX,
      @NonNull LinearLayout rlRateUsX,
      @NonNull LinearLayout rlShareWithFriendsX,
      @NonNull LinearLayout rlUpdateConsent,
      @NonNull LinearLayout securityLayoutX,
      @NonNull TextView securitySectionX,
      @NonNull SwitchCompat switchCamouflageX,
      @NonNull SwitchCompat switchFingerprintX,
      @NonNull LinearLayout switchIntruderLayoutX,
      @NonNull SwitchCompat switchIntruderX,
      @NonNull SwitchCompat switchPatternVisibilityX,
      @NonNull SwitchCompat switchVibrationX,
      @NonNull TextView textView11,
      @NonNull TextView textView18,
      @NonNull TextView textView20,
      @NonNull TextView textView22,
      @NonNull TextView textView23,
      @NonNull TextView textView25,
      @NonNull TextView textView26,
      @NonNull TextView textView27,
      @NonNull TextView textView29,
      @NonNull TextView textView39,
      @NonNull TextView textView4,
      @NonNull TextView textView46,
      @NonNull TextView textView47,
      @NonNull TextView textView48,
      @NonNull TextView textView60,
      @NonNull TextView textView62,
      @NonNull TextView textView67,
      @NonNull TextView textView68,
      @NonNull TextView textView69,
      @NonNull TextView textView80,
      @NonNull TextView textView81,
      @NonNull TextView textView9,
      @NonNull TextView textView90,
      @NonNull LinearLayout touchVibrationLayoutX,
      @NonNull TextView tvCamouflageX,
      @NonNull TextView tvChangeLockDescX,
      @NonNull TextView tvCurrentLockTypeX,
      @NonNull TextView tvLanguageX,
      @NonNull TextView tvLockChangeX,
      @NonNull TextView tvRelock,
      @NonNull TextView tvThemeX,
      @NonNull TextView tvVersionNameX,
      @NonNull LinearLayout uninstallLayoutX) {
    // These assignments alone decide what the binding exposes. A view passed in without an
    // assignment here cannot be reached through this object, so exposing another view needs both a
    // new field and a new assignment.
    this.rootView = rootView;
    this.cvCamouflageX = cvCamouflageX;
    this.faqLayout = faqLayout;
    this.feedbackLayout = feedbackLayout;
    this.iconCamouflageLayoutX = iconCamouflageLayoutX;
    this.ivCamouflageX = ivCamouflageX;
    this.ivForwardRelockX = ivForwardRelockX;
    this.ivLockBelowX = ivLockBelowX;
    this.ivLocksX = ivLocksX;
    this.languageLayoutX = languageLayoutX;
    this.lockChangeLayoutX = lockChangeLayoutX;
    this.lockNewAppSwitchX = lockNewAppSwitchX;
    this.lockTypeModesX = lockTypeModesX;
    this.nestedScrollViewX = nestedScrollViewX;
    this.preventUninstallSwitchX = preventUninstallSwitchX;
    this.privacyPolicyLayoutX = privacyPolicyLayoutX;
    this.relativeLayout2X = relativeLayout2X;
    this.relockLayout = relockLayout;
    this.rlPattenVisibleX = rlPattenVisibleX;
    this.rlRateUsX = rlRateUsX;
    this.rlShareWithFriendsX = rlShareWithFriendsX;
    this.rlUpdateConsent = rlUpdateConsent;
    this.securityLayoutX = securityLayoutX;
    this.switchCamouflageX = switchCamouflageX;
    this.switchFingerprintX = switchFingerprintX;
    this.switchIntruderLayoutX = switchIntruderLayoutX;
    this.switchIntruderX = switchIntruderX;
    this.switchPatternVisibilityX = switchPatternVisibilityX;
    this.switchVibrationX = switchVibrationX;
    this.tvCamouflageX = tvCamouflageX;
    this.tvChangeLockDescX = tvChangeLockDescX;
    this.tvCurrentLockTypeX = tvCurrentLockTypeX;
    this.tvLanguageX = tvLanguageX;
    this.tvLockChangeX = tvLockChangeX;
    this.tvRelock = tvRelock;
    this.tvVersionNameX = tvVersionNameX;
    this.uninstallLayoutX = uninstallLayoutX;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
