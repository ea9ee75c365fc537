package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding with a photo list, image, video and document icons, a confirm button, and title, message
 * and no-media texts.
 */
public final class ListProgressBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNoMedia;

  @NonNull
  public final TextView tvTitle;

  /**
   * progressBar sits between ivVideo and rvPhotos in the arguments. tvMsg, tvNoMedia and tvTitle
   * share one type, so their order must be kept.
   */
  public ListProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivDocument,
      @NonNull ImageView ivImage, @NonNull ImageView ivVideo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPhotos, @NonNull TextView tvMsg,
      @NonNull TextView tvNoMedia, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivDocument = ivDocument;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
    this.rvPhotos = rvPhotos;
    this.tvMsg = tvMsg;
    this.tvNoMedia = tvNoMedia;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
