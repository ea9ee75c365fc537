package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a two-button sheet with a ConstraintLayout root. Every field is final and set once
 * in the constructor.
 */
public final class SheetTwoButtonsBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View view10;

  public SheetTwoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull TextView msgTitle, @NonNull TextView oopsMessage, @NonNull View view10) {
    this.rootView = rootView;
    this.view10 = view10;
  }

  /**
   * Always returns the rootView given at construction, never a new view.
   */
  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
