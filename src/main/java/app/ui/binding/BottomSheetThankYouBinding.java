/*
 * Inflates bottom_sheet_thank_u and binds its single confirm button and view10 for a bottom sheet.
 * The inflate method checks four child ids one after another and reports the first missing one
 * through a NullPointerException built from its resource name. Otherwise it builds the binding,
 * which keeps the root, the button and view10.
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

public final class BottomSheetThankYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final View view10;

  /**
   * btnTurnOnX is stored as confirmButton; the two text views are not kept.
   */
  public BottomSheetThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTurnOnX, @NonNull TextView textView37, @NonNull TextView textView38,
      @NonNull View view10) {
    this.rootView = rootView;
    this.confirmButton = btnTurnOnX;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and the attach flag false, the inflater returns the layout's own root
    // rather than a container.
    View rootView = inflater.inflate(R.layout.bottom_sheet_thank_u, null, false);
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnTurnOnX;
      AppCompatButton btnTurnOnX = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOnX == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout.
      return new BottomSheetThankYouBinding((ConstraintLayout) rootView, btnTurnOnX, textView37,
          textView38, view10);
    }
    // For example, if textView38 is absent, id still holds R.id.textView38 here and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
