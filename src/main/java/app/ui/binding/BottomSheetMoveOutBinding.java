/*
 * Inflates the bottom_sheet_move_out layout and binds its views for a two-button bottom sheet. The
 * static inflate builds the view tree, checks that each required child id is present, and only
 * then calls the constructor, which keeps the root, both buttons and view10 in final fields. If
 * one of the five ids is absent, the method throws a NullPointerException naming that id instead
 * of returning a binding with null fields.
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

public final class BottomSheetMoveOutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final View view10;

  /**
   * btnCancelX becomes cancelButton and btnConfirmX becomes confirmButton; inflate checks both
   * text views but the binding does not keep them.
   */
  public BottomSheetMoveOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelX, @NonNull AppCompatButton btnConfirmX,
      @NonNull TextView textView37, @NonNull TextView textView38, @NonNull View view10) {
    this.rootView = rootView;
    this.cancelButton = btnCancelX;
    this.confirmButton = btnConfirmX;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoveOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from the XML until a caller adds it to
    // a container.
    View rootView = inflater.inflate(R.layout.bottom_sheet_move_out, null, false);
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancelX;
      AppCompatButton btnCancelX = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelX == null) {
        break missingId;
      }

      id = R.id.btnConfirmX;
      AppCompatButton btnConfirmX = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmX == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new BottomSheetMoveOutBinding((ConstraintLayout) rootView, btnCancelX, btnConfirmX,
          textView37, textView38, view10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
