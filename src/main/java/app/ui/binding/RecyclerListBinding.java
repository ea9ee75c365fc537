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
 * Binding for a photo list with a confirm button, a progress bar, two icons and three text views:
 * tvMsg, tvTitle and tvWarns.
 */
public final class RecyclerListBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarns;

  /**
   * tvMsg, tvTitle and tvWarns are all TextView. Swapping their arguments compiles but puts each
   * text in the wrong field.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivCheck, @NonNull ImageView ivLock,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPhotos, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle, @NonNull TextView tvWarns) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCheck = ivCheck;
    this.ivLock = ivLock;
    this.progressBar = progressBar;
    this.rvPhotos = rvPhotos;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.tvWarns = tvWarns;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
