package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for a media preview that holds both a GestureImageView and an ExoPlayer PlayerView, so
 * one layout hosts both image and video views.
 */
public final class MediaPreviewBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final GestureImageView imageViewFullscreen;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Argument order differs from field order: videoThumbnail, imageViewFullscreen, exoPlayer, then
   * description.
   */
  public MediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaContainer, @NonNull ImageView videoThumbnail,
      @NonNull GestureImageView imageViewFullscreen, @NonNull PlayerView exoPlayer,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
    this.exoPlayer = exoPlayer;
    this.imageViewFullscreen = imageViewFullscreen;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
