/*
 * Binds the views of the bottom_sheet_all_files_access layout. inflate builds the tree with no
 * parent and hands it to bind. bind finds the allow and cancel buttons and the manage-access
 * layout by id, in that order, and throws naming the first one missing. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for bottom_sheet_all_files_access, the all-files access request.
 */
public final class AllFilesAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAllowX;

  @NonNull
  public final AppCompatButton btnCancelX;

  @NonNull
  public final LinearLayout manageAccessLayoutX;

  public AllFilesAccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAllowX, @NonNull AppCompatButton btnCancelX, @NonNull LinearLayout manageAccessLayoutX) {
    this.rootView = rootView;
    this.btnAllowX = btnAllowX;
    this.btnCancelX = btnCancelX;
    this.manageAccessLayoutX = manageAccessLayoutX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllFilesAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout params are not resolved against a parent and
    // nothing is attached.
    return bind(inflater.inflate(R.layout.bottom_sheet_all_files_access, null, false));
  }

  @NonNull
  public static AllFilesAccessBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAllowX;
      AppCompatButton btnAllowX = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowX == null) {
        break missingId;
      }
      id = R.id.btnCancelX;
      AppCompatButton btnCancelX = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelX == null) {
        break missingId;
      }
      id = R.id.manageAccessLayoutX;
      LinearLayout manageAccessLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (manageAccessLayoutX == null) {
        break missingId;
      }
      // Reached only when all three views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new AllFilesAccessBinding((ConstraintLayout) rootView, btnAllowX, btnCancelX, manageAccessLayoutX);
    }
    // With btnCancelX absent, id is R.id.btnCancelX here and the message ends with that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
