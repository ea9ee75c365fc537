/*
 * Keeps a ConstraintLayout root, its PatternLockView and one text view as fields set once by the
 * constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.itsxtt.patternlock.PatternLockView;

/**
 * Binding for popup_window_pattern, the pattern pad of the lock window and its forgot link.
 */
public final class PatternLockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvForgotPattern;

  @NonNull
  public final PatternLockView patternLockView;

  public PatternLockBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
      @NonNull PatternLockView patternLockView, @NonNull TextView textView86) {
    // textView86 is stored as tvForgotPattern, so code reading tvForgotPattern gets whatever view
    // was passed as textView86. mainLayout is accepted but not kept.
    this.rootView = rootView;
    this.tvForgotPattern = textView86;
    this.patternLockView = patternLockView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
