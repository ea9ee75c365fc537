/*
 * Holds a pattern-entry screen made up of a title, a PatternLockView from the patternlock library
 * and a message line, under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.itsxtt.patternlock.PatternLockView;

public final class PatternLockBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PatternLockView patternView;

  @NonNull
  public final TextView messageText;

  /**
   * Every argument is kept. titleText and messageText share a type, so their order is the only
   * thing that stops them being swapped.
   */
  public PatternLockBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull PatternLockView patternView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.patternView = patternView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
