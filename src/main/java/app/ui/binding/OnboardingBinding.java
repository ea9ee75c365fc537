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
 * Binding for an onboarding layout with a ViewPager, a WormDotsIndicator, a skip button, an image,
 * a line and a subtitle.
 */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  /**
   * imageViewCenter is a TextView, so text calls apply to it, not image ones.
   */
  @NonNull
  public final TextView imageViewCenter;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final View line;

  @NonNull
  public final TextView subTextId;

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
    this.btnSkip = btnSkip;
    this.dotsIndicator = dotsIndicator;
    this.imageViewCenter = imageViewCenter;
    this.image2 = image2;
    this.line = line;
    this.subTextId = subTextId;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
