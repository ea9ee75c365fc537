/*
 * Gives typed access to the views of the fragment_vault layout. Either inflate overload inflates
 * that layout, adds it to a parent when asked, and passes the root to bind. bind looks up all
 * eleven required children by id in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first id that could not be found. The constructor only stores
 * the views, so every field of a binding made through bind is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for fragment_vault, the vault page.
 */
public final class VaultBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout, so a different root type
   * fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final, set once by the constructor and never reassigned.
   */
  @NonNull
  public final AppCompatButton btnHideX;

  @NonNull
  public final ImageView ivFloatingBtnX;

  @NonNull
  public final ImageView ivRecycleBinX;

  @NonNull
  public final ImageView ivSelectAllX;

  @NonNull
  public final ImageView ivSortingX;

  @NonNull
  public final ImageView ivUninstallProtectionX;

  @NonNull
  public final LinearLayout notFoundLayoutX;

  @NonNull
  public final LinearLayout noteLayoutX;

  @NonNull
  public final RecyclerView rvVaultX;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView6;

  /**
   * Does no lookups or checks; callers other than bind must provide every view themselves.
   */
  public VaultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnHideX, @NonNull ImageView ivFloatingBtnX, @NonNull ImageView ivRecycleBinX, @NonNull ImageView ivSelectAllX, @NonNull ImageView ivSortingX, @NonNull ImageView ivUninstallProtectionX, @NonNull LinearLayout notFoundLayoutX, @NonNull LinearLayout noteLayoutX, @NonNull RecyclerView rvVaultX, @NonNull TextView textView56, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.btnHideX = btnHideX;
    this.ivFloatingBtnX = ivFloatingBtnX;
    this.ivRecycleBinX = ivRecycleBinX;
    this.ivSelectAllX = ivSelectAllX;
    this.ivSortingX = ivSortingX;
    this.ivUninstallProtectionX = ivUninstallProtectionX;
    this.notFoundLayoutX = notFoundLayoutX;
    this.noteLayoutX = noteLayoutX;
    this.rvVaultX = rvVaultX;
    this.textView56 = textView56;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and without attaching, so the root receives
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not the
    // parent; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_vault, parent, false);
    // With attachToParent true, parent must be non-null because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, so each required id must
   * exist under this root.
   */
  @NonNull
  public static VaultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A failed lookup breaks out of the labelled block with id set to the id just searched for.
    // Success leaves only through the return at the block's end, so the code after it runs only
    // when a view is missing.
    missingId: {
      // The order of lookups decides the error. If ivSortingX and textView6 are both absent, the
      // message names ivSortingX because it is checked first.
      id = R.id.btnHideX;
      AppCompatButton btnHideX = ViewBindings.findChildViewById(rootView, id);
      if (btnHideX == null) {
        break missingId;
      }
      id = R.id.ivFloatingBtnX;
      ImageView ivFloatingBtnX = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingBtnX == null) {
        break missingId;
      }
      id = R.id.ivRecycleBinX;
      ImageView ivRecycleBinX = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycleBinX == null) {
        break missingId;
      }
      id = R.id.ivSelectAllX;
      ImageView ivSelectAllX = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllX == null) {
        break missingId;
      }
      id = R.id.ivSortingX;
      ImageView ivSortingX = ViewBindings.findChildViewById(rootView, id);
      if (ivSortingX == null) {
        break missingId;
      }
      id = R.id.ivUninstallProtectionX;
      ImageView ivUninstallProtectionX = ViewBindings.findChildViewById(rootView, id);
      if (ivUninstallProtectionX == null) {
        break missingId;
      }
      id = R.id.notFoundLayoutX;
      LinearLayout notFoundLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (notFoundLayoutX == null) {
        break missingId;
      }
      id = R.id.noteLayoutX;
      LinearLayout noteLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutX == null) {
        break missingId;
      }
      id = R.id.rvVaultX;
      RecyclerView rvVaultX = ViewBindings.findChildViewById(rootView, id);
      if (rvVaultX == null) {
        break missingId;
      }
      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }
      // Reached only after all eleven lookups found their views.
      return new VaultBinding((ConstraintLayout) rootView, btnHideX, ivFloatingBtnX, ivRecycleBinX, ivSelectAllX, ivSortingX, ivUninstallProtectionX, notFoundLayoutX, noteLayoutX, rvVaultX, textView56, textView6);
    }
    // getResourceName gives the name in package:type/entry form, for example ending in
    // id/rvVaultX, so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
