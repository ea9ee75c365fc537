/*
 * Gives typed access to the lock setup header's views, bound from a view tree that already exists,
 * since this class offers bind and no inflate. bind looks up six ids under the given root and
 * passes the views to the constructor. Field names differ from the layout ids: headerText is the
 * view with id tvSetupTitleX, and keypadLayout is llSetupInfoX.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for layout_lock_setup_header, the header shown while a PIN or pattern is being set: back
 * button and "change" title, the step title and its description, and the first-run block with the
 * PIN/pattern switch.
 */
public final class LockKeypadBinding implements ViewBinding {
  /**
   * Public here and also returned by getRoot, typed there as a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView changePinText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView securityText;

  @NonNull
  public final LinearLayout keypadLayout;

  @NonNull
  public final TextView switchText;

  /**
   * Arguments follow bind's lookup order: ivSetupBackX, tvChangeX, tvSetupTitleX, tvSetupDescX,
   * llSetupInfoX, tvSwitchX. Three TextView parameters sit side by side, so swapping two of them
   * still compiles but points each field at the wrong text.
   */
  public LockKeypadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionButton,
      @NonNull TextView changePinText, @NonNull TextView headerText,
      @NonNull TextView securityText, @NonNull LinearLayout keypadLayout,
      @NonNull TextView switchText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.changePinText = changePinText;
    this.headerText = headerText;
    this.securityText = securityText;
    this.keypadLayout = keypadLayout;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static LockKeypadBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so a break out of the labelled block leaves the
    // missing id here for the message.
    int id;
    missingId: {
      id = R.id.ivSetupBackX;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tvChangeX;
      TextView changePinText = ViewBindings.findChildViewById(rootView, id);
      if (changePinText == null) {
        break missingId;
      }

      id = R.id.tvSetupTitleX;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvSetupDescX;
      TextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = R.id.llSetupInfoX;
      LinearLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.tvSwitchX;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; passing a view of another type
      // throws ClassCastException.
      return new LockKeypadBinding((ConstraintLayout) rootView, actionButton, changePinText,
          headerText, securityText, keypadLayout, switchText);
    }
    // Reached only through a break, and names the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
