/*
 * Holds the views of a home screen that shows a shimmer loading placeholder, an ad container, a
 * header, an empty state and a ViewPager2. The constructor takes twenty-two views and copies
 * fourteen of them into final fields. The other eight are not reachable through the binding except
 * by searching the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class HomeShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  /**
   * A ShimmerFrameLayout from the shimmer library; this class does not start or stop its
   * animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleText;

  /**
   * emptyLayout is a separate ConstraintLayout from contentLayout, and this class sets no
   * visibility on either of them.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * The viewer pager of VaultSliderFragment pages.
   */
  @NonNull
  public final ViewPager2 viewPagerX;

  /**
   * Arguments are stored by the assignments below, not by matching names, so check each assignment
   * before reordering parameters.
   */
  public HomeShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout adContainer,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView topImage,
      @NonNull ImageView centerImage, @NonNull ImageView bottomImage,
      @NonNull ImageView lowerImage, @NonNull ImageView footerImage,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull ConstraintLayout innerLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView headerText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull ViewPager2 closeBtn) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.adContainer = adContainer;
    this.headerLayout = headerLayout;
    this.topImage = topImage;
    this.bottomImage = footerImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
    this.emptyLayout = emptyLayout;
    this.viewPagerX = closeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
