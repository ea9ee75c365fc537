package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds six ViewStubs. A ViewStub is replaced in the hierarchy once inflated, so these fields keep
 * pointing at the stub, not at the view it produces.
 */
public final class MediaStubBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewStub bottomBlock;

  @NonNull
  public final ViewStub imageStub;

  @NonNull
  public final ViewStub layoutBlockImage;

  @NonNull
  public final ImageFilterView lockedImage;

  @NonNull
  public final ViewStub middleBlock;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final ViewStub topBlock;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ViewStub videoStub;

  /**
   * Argument order differs from field order. lockedImage comes between imageStub and
   * layoutBlockImage, and videoStub precedes videoView.
   */
  public MediaStubBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMedia,
      @NonNull ViewStub bottomBlock, @NonNull ViewStub imageStub,
      @NonNull ImageFilterView lockedImage, @NonNull ViewStub layoutBlockImage,
      @NonNull ViewStub middleBlock, @NonNull ViewStub topBlock,
      @NonNull ConstraintLayout clOverlay, @NonNull View overlay, @NonNull TextView playBtn,
      @NonNull ViewStub videoStub, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomBlock = bottomBlock;
    this.imageStub = imageStub;
    this.layoutBlockImage = layoutBlockImage;
    this.lockedImage = lockedImage;
    this.middleBlock = middleBlock;
    this.overlay = overlay;
    this.playBtn = playBtn;
    this.topBlock = topBlock;
    this.videoView = videoView;
    this.videoStub = videoStub;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
