/*
 * Holds references to the views of the attempts bottom sheet. All of them arrive through the
 * constructor, so the code that inflates the layout must find each view and pass it in; nothing
 * here looks anything up or checks for null. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for bottom_sheet_intruder_attempts_dialog: the five rows for the number of wrong attempts before an intruder photo, each with its check icon, and OK and cancel.
 */
public final class AttemptsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelX;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ImageView ivTime1;

  @NonNull
  public final ImageView ivTime2;

  @NonNull
  public final ImageView ivTime3;

  @NonNull
  public final ImageView ivTime4;

  @NonNull
  public final ImageView ivTime5;

  @NonNull
  public final LinearLayout time1;

  @NonNull
  public final LinearLayout time2;

  @NonNull
  public final LinearLayout time3;

  @NonNull
  public final LinearLayout time4;

  @NonNull
  public final LinearLayout time5;

  /**
   * Parameters are positional and many share a type, so swapping two ImageView or LinearLayout
   * arguments compiles but binds the wrong views.
   */
  public AttemptsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelX,
      @NonNull AppCompatButton btnOk,
      @NonNull ImageView ivTime1,
      @NonNull ImageView ivTime2,
      @NonNull ImageView ivTime3,
      @NonNull ImageView ivTime4,
      @NonNull ImageView ivTime5,
      @NonNull AppCompatTextView langTxt,
      @NonNull AppCompatTextView langTxt1,
      @NonNull AppCompatTextView langTxt2,
      @NonNull AppCompatTextView langTxt3,
      @NonNull AppCompatTextView langTxt4,
      @NonNull TextView textView37,
      @NonNull LinearLayout time1,
      @NonNull LinearLayout time2,
      @NonNull LinearLayout time3,
      @NonNull LinearLayout time4,
      @NonNull LinearLayout time5,
      @NonNull View view10) {
    // The @NonNull marks are annotations only; a null passed here is stored as is and fails later,
    // where the field is used.
    this.rootView = rootView;
    this.btnCancelX = btnCancelX;
    this.btnOk = btnOk;
    this.ivTime1 = ivTime1;
    this.ivTime2 = ivTime2;
    this.ivTime3 = ivTime3;
    this.ivTime4 = ivTime4;
    this.ivTime5 = ivTime5;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.time5 = time5;
  }

  /**
   * Returns the same root object given to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
