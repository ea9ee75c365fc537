package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding with two separate lists, rvScreens and rvScreensFav, of the same type. Code updating one
 * list must pick the matching field. All fields are final and assigned once.
 */
public final class ScreenListBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout llScreens;

  @NonNull
  public final RecyclerView rvScreens;

  @NonNull
  public final RecyclerView rvScreensFav;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvNoFav;

  public ScreenListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFirst,
      @NonNull ImageView ivSecond, @NonNull View view, @NonNull ConstraintLayout clHeader,
      @NonNull LinearLayout llScreens, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvScreens, @NonNull RecyclerView rvScreensFav,
      @NonNull LottieAnimationView toolbarSupport, @NonNull TextView tvError,
      @NonNull TextView tvLabel, @NonNull TextView tvTitle, @NonNull TextView tvEvent,
      @NonNull TextView tvNoFav) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.view = view;
    this.llScreens = llScreens;
    this.rvScreens = rvScreens;
    this.rvScreensFav = rvScreensFav;
    this.tvEvent = tvEvent;
    this.tvNoFav = tvNoFav;
  }

  /**
   * Returns the root ConstraintLayout that was passed in, the single view that holds this layout.
   */
  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
