package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_lock_screen. Holds six ViewStubs. A ViewStub is replaced in the hierarchy
 * once inflated, so these fields keep pointing at the stub, not at the view it produces.
 */
public final class MediaStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  /** countDownViewStub: the lockout counter. */
  @NonNull
  public final ViewStub imageStub;

  /** indicatorViewStub: the setup step indicator. */
  @NonNull
  public final ViewStub videoStub;

  /** iv_theme: the theme background. */
  @NonNull
  public final ImageFilterView filterImage;

  /** patternLayoutx: the pattern pad. */
  @NonNull
  public final ViewStub patternStub;

  /** pinLayoutx: the PIN keypad. */
  @NonNull
  public final ViewStub middleStub;

  /** registerViewStub: the header of a lock being set. */
  @NonNull
  public final ViewStub extraStub;

  @NonNull
  public final ConstraintLayout topContainer;

  /** topViewx: pushed down by the status bar height. */
  @NonNull
  public final View overlay;

  /** tvForgotPatternX: the forgot link. */
  @NonNull
  public final TextView statusText;

  /** unregisterViewStub: the header of the unlock screen. */
  @NonNull
  public final ViewStub bottomStub;

  @NonNull
  public final VideoView videoView;

  /**
   * Arguments come in the order of the layout ids: bottomContainerx, countDownViewStub,
   * indicatorViewStub, iv_theme, patternLayoutx, pinLayoutx, registerViewStub, topContainerx,
   * topViewx, tvForgotPatternX, unregisterViewStub, view_video.
   */
  public MediaStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ViewStub imageStub,
      @NonNull ViewStub videoStub, @NonNull ImageFilterView filterImage,
      @NonNull ViewStub patternStub, @NonNull ViewStub middleStub, @NonNull ViewStub extraStub,
      @NonNull ConstraintLayout topContainer, @NonNull View overlay,
      @NonNull TextView statusText, @NonNull ViewStub bottomStub, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.imageStub = imageStub;
    this.videoStub = videoStub;
    this.filterImage = filterImage;
    this.patternStub = patternStub;
    this.middleStub = middleStub;
    this.extraStub = extraStub;
    this.topContainer = topContainer;
    this.overlay = overlay;
    this.statusText = statusText;
    this.bottomStub = bottomStub;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
