/*
 * Inflates bottom_sheet_restore_dialog and binds it for a sheet with cancel and delete buttons.
 * The static inflate looks up five child ids in a fixed order, stops at the first one that is
 * absent, and throws a NullPointerException carrying that id's resource name. When all five are
 * found it hands them to the constructor. The binding sets no listeners, so callers attach
 * behavior through the exposed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for the restore bottom sheet inflated from bottom_sheet_restore_dialog. Only view10 is
 * exposed besides the root and the two buttons.
 */
public final class BottomSheetRestoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final View view10;

  /**
   * btnCancel maps to cancelButton and btnDelete to deleteButton; inflate checks textView37 and
   * tvDesc but the constructor drops them.
   */
  public BottomSheetRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnDelete,
      @NonNull TextView textView37, @NonNull TextView tvDesc, @NonNull View view10) {
    this.rootView = rootView;
    this.cancelButton = btnCancel;
    this.deleteButton = btnDelete;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so attaching it and giving it layout params is left
    // to the caller.
    View rootView = inflater.inflate(R.layout.bottom_sheet_restore_dialog, null, false);
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // The argument order must match the parameter list, since both buttons share a type and
      // swapping them would still compile.
      return new BottomSheetRestoreBinding((ConstraintLayout) rootView, btnCancel, btnDelete,
          textView37, tvDesc, view10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
