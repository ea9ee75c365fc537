package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a two-button dialog exposing btnNo, btnYes and view10. Its text views are reachable
 * only through getRoot().
 */
public final class TwoButtonDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final View view10;

  /**
   * btnNo and btnYes share one type, so swapping them compiles but reverses the two buttons.
   */
  public TwoButtonDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull ConstraintLayout layoutTextId,
      @NonNull ImageView tvDesc, @NonNull TextView textVie2, @NonNull TextView textVie3,
      @NonNull TextView textViewId, @NonNull TextView textViewId01, @NonNull View view10) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
