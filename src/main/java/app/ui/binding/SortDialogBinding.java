/*
 * Gives typed access to the views of the bottom_sheet_sort layout. Either inflate overload
 * inflates that layout, adds it to a parent when asked, and hands the root to bind. bind looks up
 * every required child by id in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find. The constructor only stores what it
 * is given, so a binding made through bind always holds all fourteen child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for bottom_sheet_sort, the vault sort sheet.
 */
public final class SortDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout, so a root of another type
   * fails there with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child fields are public and final. Each is set once in the constructor, never reassigned,
   * and non-null whenever the binding comes from bind.
   */
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final LinearLayout llAscending;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llDescending;

  @NonNull
  public final LinearLayout llLastModified;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final TextView tvAscending;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescending;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvLastModified;

  @NonNull
  public final TextView tvName;

  /**
   * Does no lookups or checks, so a caller other than bind must supply every view itself.
   */
  public SortDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnDone, @NonNull LinearLayout llAscending, @NonNull LinearLayout llDate, @NonNull LinearLayout llDescending, @NonNull LinearLayout llLastModified, @NonNull LinearLayout llName, @NonNull LinearLayout llSize, @NonNull TextView tvAscending, @NonNull TextView tvDate, @NonNull TextView tvDescending, @NonNull TextView tvFileSize, @NonNull TextView tvLastModified, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.llAscending = llAscending;
    this.llDate = llDate;
    this.llDescending = llDescending;
    this.llLastModified = llLastModified;
    this.llName = llName;
    this.llSize = llSize;
    this.tvAscending = tvAscending;
    this.tvDate = tvDate;
    this.tvDescending = tvDescending;
    this.tvFileSize = tvFileSize;
    this.tvLastModified = tvLastModified;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the sheet's own root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_sort, parent, false);
    // With attachToParent true, parent must be non-null because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, so every required id must
   * sit inside this root.
   */
  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it looked
    // for. The only way out without breaking is the return at the end, so the lines after the
    // block run only when a view is missing.
    missingId: {
      // Lookups run in declaration order. If both btnDone and tvName are missing, the exception
      // names btnDone because it is checked first.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnDone;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }
      id = R.id.llAscending;
      LinearLayout llAscending = ViewBindings.findChildViewById(rootView, id);
      if (llAscending == null) {
        break missingId;
      }
      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }
      id = R.id.llDescending;
      LinearLayout llDescending = ViewBindings.findChildViewById(rootView, id);
      if (llDescending == null) {
        break missingId;
      }
      id = R.id.llLastModified;
      LinearLayout llLastModified = ViewBindings.findChildViewById(rootView, id);
      if (llLastModified == null) {
        break missingId;
      }
      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }
      id = R.id.llSize;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }
      id = R.id.tvAscending;
      TextView tvAscending = ViewBindings.findChildViewById(rootView, id);
      if (tvAscending == null) {
        break missingId;
      }
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tvDescending;
      TextView tvDescending = ViewBindings.findChildViewById(rootView, id);
      if (tvDescending == null) {
        break missingId;
      }
      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }
      id = R.id.tvLastModified;
      TextView tvLastModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModified == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups succeeded, so no field of the new binding is null.
      return new SortDialogBinding((ConstraintLayout) rootView, btnCancel, btnDone, llAscending, llDate, llDescending, llLastModified, llName, llSize, tvAscending, tvDate, tvDescending, tvFileSize, tvLastModified, tvName);
    }
    // getResourceName yields the full name in package:type/entry form, for example ending in
    // id/tvName, which makes the message point straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
