/*
 * Holds the views of a main screen whose root ConstraintLayout contains a CoordinatorLayout and a
 * nested ScrollContentBinding for an included layout. The constructor accepts seventeen arguments,
 * four of them Guidelines, and keeps eight in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * This is a nested binding rather than a view: its own fields give access to the included
   * layout's children, and this class only passes it through.
   */
  @NonNull
  public final ScrollContentBinding includedLayout;

  @NonNull
  public final ConstraintLayout layoutButtonC;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView monitorImage;

  /**
   * textViewAppFailed and tvAppFailed are two distinct TextViews taken from separate constructor
   * arguments.
   */
  @NonNull
  public final TextView textViewAppFailed;

  @NonNull
  public final TextView tvAppFailed;

  /**
   * Not kept: crd, the four Guidelines, menuImageView, monoImage, startLayout and tvAppName.
   */
  public MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView crd, @NonNull Guideline guideline,
      @NonNull ScrollContentBinding includedLayout, @NonNull ConstraintLayout layoutButtonC,
      @NonNull View line, @NonNull Guideline lineId01, @NonNull Guideline line02,
      @NonNull ImageView menuImageView, @NonNull AppCompatImageView monitorImage,
      @NonNull ImageView monoImage, @NonNull TextView textViewAppFailed,
      @NonNull ConstraintLayout startLayout, @NonNull Guideline startLineId12,
      @NonNull TextView tvAppFailed, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.includedLayout = includedLayout;
    this.layoutButtonC = layoutButtonC;
    this.line = line;
    this.monitorImage = monitorImage;
    this.textViewAppFailed = textViewAppFailed;
    this.tvAppFailed = tvAppFailed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
