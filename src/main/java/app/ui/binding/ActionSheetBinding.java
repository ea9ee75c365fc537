/*
 * Holds the views of an action sheet whose root is a ConstraintLayout, exposing that root through
 * getRoot along with one button and one divider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton disableButton;

  @NonNull
  public final View divider;

  /**
   * The two TextView arguments are accepted but not stored, so callers can reach them only by
   * searching the root.
   */
  public ActionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton disableButton, @NonNull TextView guideline3,
      @NonNull TextView contextMenuTitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.disableButton = disableButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
