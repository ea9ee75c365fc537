/*
 * Holds the views of a PIN lock: the digit field, the keys that feed it, a delete control, the
 * keypad container and a text link, under a ConstraintLayout root. The constructor takes fifteen
 * views and stores all of them, renaming each argument to a field named after a key or a role.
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

/**
 * Binding for popup_window_pin, the PIN keypad of the lock window: a PinView, the keys 0 to 9, the
 * delete key, the keypad layout and the forgot link.
 */
public final class PinLockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PinView etPin;

  /**
   * Field names follow the digits 0 to 9; whether a button's label matches depends on which view
   * the caller passed in that position.
   */
  @NonNull
  public final AppCompatButton key0;

  @NonNull
  public final AppCompatButton key1;

  @NonNull
  public final AppCompatButton key2;

  @NonNull
  public final AppCompatButton key3;

  @NonNull
  public final AppCompatButton key4;

  @NonNull
  public final AppCompatButton key5;

  @NonNull
  public final AppCompatButton key6;

  @NonNull
  public final AppCompatButton key7;

  @NonNull
  public final AppCompatButton key8;

  @NonNull
  public final AppCompatButton key9;

  @NonNull
  public final ImageView ivDelete;

  /**
   * pinContainer takes the keypadLayout argument, and ivDelete takes deleteImage.
   */
  @NonNull
  public final ConstraintLayout pinContainer;

  @NonNull
  public final TextView tvForgotPin;

  /**
   * The key parameters are numbered from one and the fields from zero: keyButton1 becomes key0 and
   * keyButton10 becomes key9, so key N always holds keyButton N+1.
   */
  public PinLockBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull AppCompatButton keyButton1, @NonNull AppCompatButton keyButton2,
      @NonNull AppCompatButton keyButton3, @NonNull AppCompatButton keyButton4,
      @NonNull AppCompatButton keyButton5, @NonNull AppCompatButton keyButton6,
      @NonNull AppCompatButton keyButton7, @NonNull AppCompatButton keyButton8,
      @NonNull AppCompatButton keyButton9, @NonNull AppCompatButton keyButton10,
      @NonNull ImageView deleteImage, @NonNull ConstraintLayout keypadLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.etPin = pinView;
    this.key0 = keyButton1;
    this.key1 = keyButton2;
    this.key2 = keyButton3;
    this.key3 = keyButton4;
    this.key4 = keyButton5;
    this.key5 = keyButton6;
    this.key6 = keyButton7;
    this.key7 = keyButton8;
    this.key8 = keyButton9;
    this.key9 = keyButton10;
    this.ivDelete = deleteImage;
    this.pinContainer = keypadLayout;
    this.tvForgotPin = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
