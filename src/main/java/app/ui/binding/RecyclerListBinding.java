package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_media_album: an album grid with a hide button, a progress bar, back and
 * select-all icons and three text views (folder name, image count, video count).
 */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * headerText, detailText and footerText are all TextView. Swapping their arguments compiles but
   * puts each text in the wrong field.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivCheck, @NonNull ImageView ivLock,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPhotos, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle, @NonNull TextView tvWarns) {
    this.rootView = rootView;
    this.actionButton = btnConfirm;
    this.firstIcon = ivCheck;
    this.secondIcon = ivLock;
    this.loadingBar = progressBar;
    this.itemList = rvPhotos;
    this.headerText = tvMsg;
    this.detailText = tvTitle;
    this.footerText = tvWarns;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
