/*
 * Wraps a ConstraintLayout root for a scrolling layout. The caller passes two inner
 * ConstraintLayouts, thirteen ImageViews, a NestedScrollView, twelve Spaces and seventeen
 * TextViews, but the binding keeps only the root and two of the text views as fields. Nothing here
 * inflates or looks up ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;

public final class ScrollContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  public ScrollContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOne, @NonNull ConstraintLayout clTwo, @NonNull ImageView ivOne,
      @NonNull ImageView ivTwo, @NonNull ImageView ivThree, @NonNull ImageView ivFour,
      @NonNull ImageView ivFive, @NonNull ImageView ivSix, @NonNull ImageView ivSeven,
      @NonNull ImageView ivEight, @NonNull ImageView ivNine, @NonNull ImageView ivTen,
      @NonNull ImageView ivEleven, @NonNull ImageView ivTwelve, @NonNull ImageView ivThirteen,
      @NonNull NestedScrollView scrollView,
      @NonNull Space space, @NonNull Space space10, @NonNull Space space11,
      @NonNull Space space12, @NonNull Space space13, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull Space space6, @NonNull Space space7, @NonNull Space space8,
      @NonNull Space space9,
      @NonNull TextView tvTenY, @NonNull TextView tvFiveX, @NonNull TextView tvFiveY,
      @NonNull TextView tvFourTitle, @NonNull TextView tvFourY, @NonNull TextView tvFourYearly,
      @NonNull TextView tvFourYearlyX, @NonNull TextView tvNineX, @NonNull TextView tvNineY,
      @NonNull TextView tvSixX, @NonNull TextView tvOne, @NonNull TextView tvThreeX,
      @NonNull TextView tvTwo, @NonNull TextView tvTwoX, @NonNull TextView tvTwoY,
      @NonNull TextView tvThreeY, @NonNull TextView tvTenX) {
    // Only tvOne and tvTwo are kept. They sit eleventh and thirteenth among seventeen TextView
    // arguments, all of one type, so shifting any of them compiles and stores the wrong views.
    this.rootView = rootView;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
