/*
 * Holds a PIN entry screen: a PinView for the entered digits, a title, ten key buttons, a delete
 * image, a divider and a message line, all under one ConstraintLayout root. Every constructor
 * argument is kept in a field of the same name, so no view has to be searched for through the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;

public final class PinKeypadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The PinView comes from the com.chaos.view library; this class neither reads its length nor
   * limits it.
   */
  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView titleText;

  /**
   * keyButton1 through keyButton10 are numbered by position only. This class gives them no digit
   * values, so any code that maps a button to a digit must follow the layout's arrangement.
   */
  @NonNull
  public final AppCompatButton keyButton1;

  @NonNull
  public final AppCompatButton keyButton2;

  @NonNull
  public final AppCompatButton keyButton3;

  @NonNull
  public final AppCompatButton keyButton4;

  @NonNull
  public final AppCompatButton keyButton5;

  @NonNull
  public final AppCompatButton keyButton6;

  @NonNull
  public final AppCompatButton keyButton7;

  @NonNull
  public final AppCompatButton keyButton8;

  @NonNull
  public final AppCompatButton keyButton9;

  @NonNull
  public final AppCompatButton keyButton10;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  /**
   * Ten AppCompatButton parameters sit in a row with the same type, so a swapped pair compiles and
   * silently reorders the keypad.
   */
  public PinKeypadBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull TextView titleText, @NonNull AppCompatButton keyButton1,
      @NonNull AppCompatButton keyButton2, @NonNull AppCompatButton keyButton3,
      @NonNull AppCompatButton keyButton4, @NonNull AppCompatButton keyButton5,
      @NonNull AppCompatButton keyButton6, @NonNull AppCompatButton keyButton7,
      @NonNull AppCompatButton keyButton8, @NonNull AppCompatButton keyButton9,
      @NonNull AppCompatButton keyButton10, @NonNull ImageView deleteImage, @NonNull View divider,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.titleText = titleText;
    this.keyButton1 = keyButton1;
    this.keyButton2 = keyButton2;
    this.keyButton3 = keyButton3;
    this.keyButton4 = keyButton4;
    this.keyButton5 = keyButton5;
    this.keyButton6 = keyButton6;
    this.keyButton7 = keyButton7;
    this.keyButton8 = keyButton8;
    this.keyButton9 = keyButton9;
    this.keyButton10 = keyButton10;
    this.deleteImage = deleteImage;
    this.divider = divider;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
