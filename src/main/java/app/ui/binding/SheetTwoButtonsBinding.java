/*
 * Binds a two-button sheet from an existing root. The static bind walks five ids in a fixed order
 * and, once all resolve, passes them to the constructor. The constructor keeps only the root and
 * view10, so the buttons and texts are checked for but not exposed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class SheetTwoButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View view10;

  /**
   * The second button parameter is named btnConfirm, while bind supplies the view found under
   * btnYes.
   */
  public SheetTwoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull TextView msgTitle, @NonNull TextView oopsMessage, @NonNull View view10) {
    this.rootView = rootView;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds bottom_sheet_cancel_downloading: the cancel and yes buttons, the title, the message and
   * the drag handle. A missing view aborts with a NullPointerException that names it.
   */
  @NonNull
  public static SheetTwoButtonsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so the throw below can name it.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnYes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }
      id = R.id.msgTitle;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }
      id = R.id.oopsMessage;
      TextView oopsMessage = ViewBindings.findChildViewById(rootView, id);
      if (oopsMessage == null) {
        break missingId;
      }
      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }
      // Casting rootView to ConstraintLayout means bind must get the layout's top view.
      return new SheetTwoButtonsBinding((ConstraintLayout) rootView, btnCancel, btnYes, msgTitle,
          oopsMessage, view10);
    }
    // Example: with btnCancel found and btnYes absent, the lookups stop at the second id and the
    // message ends in id/btnYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
