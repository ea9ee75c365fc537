package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.funrisestudio.stepprogress.StepProgressView;

/**
 * Minimal binding: a root ConstraintLayout and a single StepProgressView, both fixed at
 * construction.
 */
public final class StepProgressBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StepProgressView spv;

  public StepProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull StepProgressView spv) {
    this.rootView = rootView;
    this.spv = spv;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
