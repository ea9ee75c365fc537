/*
 * Holds the root, cancel button and delete button of the remove-data sheet. All are given to the
 * constructor, which the caller must supply with views it has already found; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for bottom_sheet_remove_data, the confirmation before all app data is cleared.
 */
public final class BottomSheetRemoveDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnDelete;

  public BottomSheetRemoveDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnDelete,
      @NonNull TextView textView37,
      @NonNull TextView tvDesc) {
    // Stored as given; the @NonNull marks do not check for null at run time.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
