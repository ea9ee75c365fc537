package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card layout with the ImageView fields ivSanpped, ivSanppedFront and photo, a
 * tvIntruderCount text and a disableButton. All fields are final and fixed at construction.
 */
public final class CardPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout card1;

  @NonNull
  public final AppCompatButton disableButton;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final RelativeLayout include3;

  @NonNull
  public final ImageView ivSanpped;

  @NonNull
  public final ImageView ivSanppedFront;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView tvIntruderCount;

  @NonNull
  public final View view;

  /**
   * Only stores references. Nothing here checks that the views belong to the same tree as
   * rootView.
   */
  public CardPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout card1,
      @NonNull AppCompatButton disableButton, @NonNull ConstraintLayout dialogLayout,
      @NonNull RelativeLayout include3, @NonNull ImageView imageView10,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView ivSanpped,
      @NonNull ImageView ivSanppedFront, @NonNull RelativeLayout llTop, @NonNull ImageView photo,
      @NonNull LinearLayout rightLayout, @NonNull TextView tvAppName, @NonNull TextView tvDateTime,
      @NonNull TextView tvIntruderCount, @NonNull View view) {
    this.rootView = rootView;
    this.card1 = card1;
    this.disableButton = disableButton;
    this.dialogLayout = dialogLayout;
    this.include3 = include3;
    this.ivSanpped = ivSanpped;
    this.ivSanppedFront = ivSanppedFront;
    this.llTop = llTop;
    this.photo = photo;
    this.tvIntruderCount = tvIntruderCount;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the view to attach. dialogLayout is a separate inner ConstraintLayout below it.
    return rootView;
  }
}
