/*
 * Holds the views of a media preview in a ConstraintLayout: a caption, an ExoPlayer PlayerView, a
 * GestureImageView and a thumbnail ImageView, all fixed when constructed. Nothing here inflates or
 * looks views up, so callers must build it with views already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final GestureImageView gestureImage;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Argument order differs from field order: thumbnail, gestureImage, playerView, then caption.
   */
  public MediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaContainer, @NonNull ImageView thumbnail,
      @NonNull GestureImageView gestureImage, @NonNull PlayerView playerView,
      @NonNull TextView caption) {
    // mediaContainer is accepted but not stored, so only the root and the four media views are
    // reachable.
    this.rootView = rootView;
    this.caption = caption;
    this.playerView = playerView;
    this.gestureImage = gestureImage;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
