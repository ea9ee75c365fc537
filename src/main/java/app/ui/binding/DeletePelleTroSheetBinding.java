/*
 * Inflates bottom_sheet_delete_vault_media and wraps the result in a binding. inflate looks up
 * five views by id, stops at the first one absent, and otherwise passes all five to the
 * constructor. The constructor keeps the root, both buttons under new names and view10, and
 * getRoot returns that root. A missing view ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class DeletePelleTroSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final View view10;

  /**
   * btnCancelX becomes cancelButton and btnDeleteX becomes deleteButton; textView37 and tvDescX
   * are required by inflate but not kept.
   */
  public DeletePelleTroSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelX, @NonNull AppCompatButton btnDeleteX,
      @NonNull TextView textView37, @NonNull TextView tvDescX, @NonNull View view10) {
    this.rootView = rootView;
    this.cancelButton = btnCancelX;
    this.deleteButton = btnDeleteX;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePelleTroSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes and
    // the root's layout parameters are not resolved against any parent here.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_vault_media, null, false);
    int id;
    missingId: {
      id = R.id.btnCancelX;
      AppCompatButton btnCancelX = ViewBindings.findChildViewById(root, id);
      if (btnCancelX == null) {
        break missingId;
      }

      id = R.id.btnDeleteX;
      AppCompatButton btnDeleteX = ViewBindings.findChildViewById(root, id);
      if (btnDeleteX == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(root, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.tvDescX;
      TextView tvDescX = ViewBindings.findChildViewById(root, id);
      if (tvDescX == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(root, id);
      if (view10 == null) {
        break missingId;
      }

      return new DeletePelleTroSheetBinding((ConstraintLayout) root, btnCancelX, btnDeleteX,
          textView37, tvDescX, view10);
    }
    // Only reached through a break, when id holds the first missing view. For example, a layout
    // without btnDeleteX gives a message ending in id/btnDeleteX after the package name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
