/*
 * Holds typed, final references to the root and five child views of one inflated layout, so
 * callers reach them without repeated findViewById calls. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves each child by id in a fixed order and only then
 * calls the constructor, which stores what it is given. One instance stays tied to the one view
 * tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_clear_data, the manage-space screen: the data and cache sizes with their clear rows.
 */
public final class ClearDataBinding implements ViewBinding {
  /**
   * The inflated root. It is private and handed out only through getRoot, and it is the view under
   * which every lookup in bind searches.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clearCacheX;

  @NonNull
  public final LinearLayout clearDataX;

  @NonNull
  public final ImageView ivBackX;

  @NonNull
  public final TextView tvCacheSizeX;

  @NonNull
  public final TextView tvDataSizeX;

  /**
   * Stores the views as given without checking them. Going through bind is what guarantees each
   * one was actually found in the layout.
   */
  public ClearDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clearCacheX,
      @NonNull LinearLayout clearDataX,
      @NonNull ImageView ivBackX,
      @NonNull TextView tvCacheSizeX,
      @NonNull TextView tvDataSizeX) {
    this.rootView = rootView;
    this.clearCacheX = clearCacheX;
    this.clearDataX = clearDataX;
    this.ivBackX = ivBackX;
    this.tvCacheSizeX = tvCacheSizeX;
    this.tvDataSizeX = tvDataSizeX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root's layout_ attributes then have no
    // parent to resolve against, and the caller must place the root in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs. The parent only supplies LayoutParams, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_clear_data, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here, before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static ClearDataBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the block with the id of the first view not
    // found. The order is clearCacheX, clearDataX, ivBackX, tvCacheSizeX, then tvDataSizeX.
    missingId: {
      id = R.id.clearCacheX;
      LinearLayout clearCacheX = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheX == null) {
        break missingId;
      }

      id = R.id.clearDataX;
      LinearLayout clearDataX = ViewBindings.findChildViewById(rootView, id);
      if (clearDataX == null) {
        break missingId;
      }

      id = R.id.ivBackX;
      ImageView ivBackX = ViewBindings.findChildViewById(rootView, id);
      if (ivBackX == null) {
        break missingId;
      }

      id = R.id.tvCacheSizeX;
      TextView tvCacheSizeX = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSizeX == null) {
        break missingId;
      }

      id = R.id.tvDataSizeX;
      TextView tvDataSizeX = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSizeX == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast still throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ClearDataBinding((ConstraintLayout) rootView, clearCacheX, clearDataX, ivBackX, tvCacheSizeX, tvDataSizeX);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
