package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.itsxtt.patternlock.PatternLockView;

/**
 * Field names differ from the argument names: action holds textView86, and patternLock holds
 * patternLockView.
 */
public final class PatternLockBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final PatternLockView patternLock;

  public PatternLockBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
      @NonNull PatternLockView patternLockView, @NonNull TextView textView86) {
    this.rootView = rootView;
    this.action = textView86;
    this.patternLock = patternLockView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
