/*
 * Holds final references to the root and eight child views of one album row. This class has only a
 * constructor and getRoot, with no inflate or bind. An instance therefore exists only when a
 * caller passes in every view itself, and nothing here checks that those views were found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for folder_list_item, one device album on the album screen. FolderAdapter looks the
 * views up itself.
 */
public final class FolderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSelectionRectangle;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the eight views as given, in this positional order. A misplaced or null argument is
   * kept as is, so callers must pass views matching each parameter's role.
   */
  public FolderListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivFolder, @NonNull ImageView ivPlay,
      @NonNull ImageView ivSelectionRectangle, @NonNull ImageView ivTick,
      @NonNull TextView tvCount, @NonNull TextView tvFolderName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFolder = ivFolder;
    this.ivPlay = ivPlay;
    this.ivSelectionRectangle = ivSelectionRectangle;
    this.ivTick = ivTick;
    this.tvCount = tvCount;
    this.tvFolderName = tvFolderName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
