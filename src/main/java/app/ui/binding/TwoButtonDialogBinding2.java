/*
 * Inflates bottom_sheet_permission under an optional parent and binds its two buttons and view10.
 * inflate passes the parent to the inflater but never lets the inflater attach, and adds the root
 * itself when asked. It then checks nine ids taken from an array and casts the found views by
 * index into the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * The Xiaomi "run in background" sheet (bottom_sheet_permission): the allow (primary) and cancel
 * (secondary) buttons and view10. Its text views are reachable only through getRoot().
 */
public final class TwoButtonDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final View view10;

  /**
   * btnNo becomes secondaryButton and btnYes becomes primaryButton; inflate checks layoutTextId,
   * tvDesc and the four text views, but the constructor does not keep them.
   */
  public TwoButtonDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull ConstraintLayout layoutTextId,
      @NonNull ImageView tvDesc, @NonNull TextView textVie2, @NonNull TextView textVie3,
      @NonNull TextView textViewId, @NonNull TextView textViewId01, @NonNull View view10) {
    this.rootView = rootView;
    this.secondaryButton = btnNo;
    this.primaryButton = btnYes;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates bottom_sheet_permission; a missing view throws naming its id.
   */
  @NonNull
  public static TwoButtonDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // even though attaching is deferred.
    View root = inflater.inflate(R.layout.bottom_sheet_permission, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The index order is the constructor's parameter order. Moving an id here without changing the
    // matching cast below shifts views into the wrong arguments and can throw a
    // ClassCastException.
    int[] ids = {R.id.btnNo, R.id.btnYes, R.id.layoutTextId, R.id.tvDesc, R.id.textVie2, R.id.textVie3,
        R.id.textViewId, R.id.textViewId01, R.id.view10};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // Stops at the first absent id in array order; for example, a missing tvDesc at index 3 is
        // reported even if view10 is also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    return new TwoButtonDialogBinding2((ConstraintLayout) root, (AppCompatButton) views[0], (AppCompatButton) views[1],
        (ConstraintLayout) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5],
        (TextView) views[6], (TextView) views[7], views[8]);
  }
}
