/*
 * Wraps an already inflated ConstraintLayout as a ViewBinding whose only exposed view is the root.
 * The button and the text views passed alongside it are not stored. There is no inflate or bind
 * method here, so callers build it through the constructor with views they found themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ButtonGridBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnItem3,
      @NonNull TextView msgFeatureFifth, @NonNull TextView msgFeatureFirst,
      @NonNull TextView msgFeatureFour, @NonNull TextView msgFeatureSecond,
      @NonNull TextView msgFeatureSix, @NonNull TextView msgFeatureThird,
      @NonNull TextView textView35, @NonNull TextView textView36, @NonNull TextView textView37) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
