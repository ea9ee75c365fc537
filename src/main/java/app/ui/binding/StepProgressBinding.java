/*
 * Pairs a ConstraintLayout root with a StepProgressView, both supplied by the caller; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.funrisestudio.stepprogress.StepProgressView;

public final class StepProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StepProgressView stepProgress;

  public StepProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull StepProgressView vStepProgress) {
    // vStepProgress is kept under the field name stepProgress.
    this.rootView = rootView;
    this.stepProgress = vStepProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
