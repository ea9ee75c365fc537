package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * Binding for a dialog with separate day, month and year NumberPicker widgets and a confirm
 * button.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  @NonNull
  public final NumberPicker dayPicker;

  /**
   * The pickers are passed month, year, then day. All three share one type, so swapping two still
   * compiles and wires the wrong picker to a field.
   */
  public NumberPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull NumberPicker monthPicker, @NonNull NumberPicker yearPicker,
      @NonNull NumberPicker dayPicker, @NonNull ConstraintLayout main, @NonNull TextView max,
      @NonNull TextView min, @NonNull TextView title, @NonNull TextView tvD1, @NonNull TextView tvM1,
      @NonNull TextView tvY1, @NonNull LinearLayout yearLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
    this.dayPicker = dayPicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
