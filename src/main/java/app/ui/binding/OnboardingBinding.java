package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Binding of the permission tutorial (activity_permission_tutorial): a ViewPager with its
 * WormDotsIndicator, the next button, the close text, the illustration, a divider and the
 * description.
 */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  /**
   * ivClose is a TextView, so text calls apply to it, not image ones.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView descriptionText;

  /**
   * This is androidx.viewpager's ViewPager, not ViewPager2, so its adapter must be a PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPager;

  public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSkip,
      @NonNull WormDotsIndicator dotsIndicator, @NonNull TextView imageViewCenter,
      @NonNull ImageView image2, @NonNull View line, @NonNull TextView subTextId,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.nextButton = btnSkip;
    this.dotsIndicator = dotsIndicator;
    this.ivClose = imageViewCenter;
    this.illustration = image2;
    this.divider = line;
    this.descriptionText = subTextId;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
