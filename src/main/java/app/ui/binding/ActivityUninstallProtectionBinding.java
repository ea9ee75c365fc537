/*
 * Binds the views of activity_uninstall_protection. inflate builds the tree and may add it to a
 * parent, then bind finds the back image, the switch and the layout by id and builds the binding,
 * stopping at the first one not found. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_uninstall_protection, with the views its screen uses.
 */
public final class ActivityUninstallProtectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackX;

  @NonNull
  public final SwitchCompat switchUninstallX;

  @NonNull
  public final LinearLayout turnOnLinearLayoutX;

  public ActivityUninstallProtectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackX,
      @NonNull SwitchCompat switchUninstallX,
      @NonNull LinearLayout turnOnLinearLayoutX) {
    this.rootView = rootView;
    this.ivBackX = ivBackX;
    this.switchUninstallX = switchUninstallX;
    this.turnOnLinearLayoutX = turnOnLinearLayoutX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a tree attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so root is the layout's own root view
    // and not the parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_uninstall_protection, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static ActivityUninstallProtectionBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each break jumps past the return to the throw, with id left at the lookup
    // that failed.
    missingId: {
      id = R.id.ivBackX;
      ImageView ivBackX = ViewBindings.findChildViewById(rootView, id);
      if (ivBackX == null) {
        break missingId;
      }

      id = R.id.switchUninstallX;
      SwitchCompat switchUninstallX = ViewBindings.findChildViewById(rootView, id);
      if (switchUninstallX == null) {
        break missingId;
      }

      id = R.id.turnOnLinearLayoutX;
      LinearLayout turnOnLinearLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (turnOnLinearLayoutX == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityUninstallProtectionBinding((ConstraintLayout) rootView, ivBackX, switchUninstallX, turnOnLinearLayoutX);
    }
    // getResourceName gives the full package:type/name of the id, so the message names the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
