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
 * Binding for num_picker_layout, the custom relock time sheet: hour, minute and second
 * NumberPicker widgets and a save button.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final NumberPicker pickerOne;

  @NonNull
  public final NumberPicker pickerTwo;

  @NonNull
  public final NumberPicker pickerThree;

  /**
   * The pickers are passed hour, minute, then second. All three share one type, so swapping two
   * still compiles and wires the wrong picker to a field.
   */
  public NumberPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton confirmButton,
      @NonNull NumberPicker pickerOne, @NonNull NumberPicker pickerTwo,
      @NonNull NumberPicker pickerThree, @NonNull ConstraintLayout main, @NonNull TextView max,
      @NonNull TextView min, @NonNull TextView title, @NonNull TextView tvD1, @NonNull TextView tvM1,
      @NonNull TextView tvY1, @NonNull LinearLayout yearLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.pickerOne = pickerOne;
    this.pickerTwo = pickerTwo;
    this.pickerThree = pickerThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
