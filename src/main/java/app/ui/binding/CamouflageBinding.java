/*
 * Binds the views of the activity_camouflage layout. Either inflate builds the tree, adding it to
 * a parent when asked, and calls bind. bind looks up seventeen views by id in constructor order
 * and passes them with the root to the constructor. The first view not found ends it with a
 * NullPointerException naming that id. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_camouflage: the default, calculator and cleaner icon tiles, the tick shown on the chosen one, and the apply button.
 */
public final class CamouflageBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApplyX;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivBackx;

  @NonNull
  public final ImageView ivCal1x;

  @NonNull
  public final ImageView ivCal1xSelected;

  @NonNull
  public final ImageView ivCal2x;

  @NonNull
  public final ImageView ivCal2xSelected;

  @NonNull
  public final ImageView ivCal3x;

  @NonNull
  public final ImageView ivCal3xSelected;

  @NonNull
  public final ImageView ivCleaner1x;

  @NonNull
  public final ImageView ivCleaner2x;

  @NonNull
  public final ImageView ivCleaner3x;

  @NonNull
  public final ImageView ivCompass1Selectedx;

  @NonNull
  public final ImageView ivCompass2Selectedx;

  @NonNull
  public final ImageView ivCompass3Selectedx;

  @NonNull
  public final ImageView ivDefaultx;

  @NonNull
  public final ImageView ivDefaultxSelected;

  /**
   * Seventeen positional parameters, sixteen of them ImageView: two swapped image arguments
   * compile and bind the wrong views, so the call in bind must keep this exact order.
   */
  public CamouflageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApplyX,
      @NonNull ImageView imageView2,
      @NonNull ImageView ivBackx,
      @NonNull ImageView ivCal1x,
      @NonNull ImageView ivCal1xSelected,
      @NonNull ImageView ivCal2x,
      @NonNull ImageView ivCal2xSelected,
      @NonNull ImageView ivCal3x,
      @NonNull ImageView ivCal3xSelected,
      @NonNull ImageView ivCleaner1x,
      @NonNull ImageView ivCleaner2x,
      @NonNull ImageView ivCleaner3x,
      @NonNull ImageView ivCompass1Selectedx,
      @NonNull ImageView ivCompass2Selectedx,
      @NonNull ImageView ivCompass3Selectedx,
      @NonNull ImageView ivDefaultx,
      @NonNull ImageView ivDefaultxSelected) {
    this.rootView = rootView;
    this.btnApplyX = btnApplyX;
    this.imageView2 = imageView2;
    this.ivBackx = ivBackx;
    this.ivCal1x = ivCal1x;
    this.ivCal1xSelected = ivCal1xSelected;
    this.ivCal2x = ivCal2x;
    this.ivCal2xSelected = ivCal2xSelected;
    this.ivCal3x = ivCal3x;
    this.ivCal3xSelected = ivCal3xSelected;
    this.ivCleaner1x = ivCleaner1x;
    this.ivCleaner2x = ivCleaner2x;
    this.ivCleaner3x = ivCleaner3x;
    this.ivCompass1Selectedx = ivCompass1Selectedx;
    this.ivCompass2Selectedx = ivCompass2Selectedx;
    this.ivCompass3Selectedx = ivCompass3Selectedx;
    this.ivDefaultx = ivDefaultx;
    this.ivDefaultxSelected = ivDefaultxSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamouflageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamouflageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind needs;
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_camouflage, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static CamouflageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; only the throw reads it, after a break.
    int id;
    // Labeled block: break skips straight past the return to the exception code.
    missingId: {
      id = R.id.btnApplyX;
      // findChildViewById casts to the variable's type, so a view of another class under this id
      // throws a ClassCastException rather than returning null.
      AppCompatButton btnApplyX = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyX == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivBackx;
      ImageView ivBackx = ViewBindings.findChildViewById(rootView, id);
      if (ivBackx == null) {
        break missingId;
      }

      id = R.id.ivCal1x;
      ImageView ivCal1x = ViewBindings.findChildViewById(rootView, id);
      if (ivCal1x == null) {
        break missingId;
      }

      // Each ivCal lookup is followed by its Selected twin, so a layout with ivCal1x but no
      // ivCal1xSelected stops here with that id.
      id = R.id.ivCal1xSelected;
      ImageView ivCal1xSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCal1xSelected == null) {
        break missingId;
      }

      id = R.id.ivCal2x;
      ImageView ivCal2x = ViewBindings.findChildViewById(rootView, id);
      if (ivCal2x == null) {
        break missingId;
      }

      id = R.id.ivCal2xSelected;
      ImageView ivCal2xSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCal2xSelected == null) {
        break missingId;
      }

      id = R.id.ivCal3x;
      ImageView ivCal3x = ViewBindings.findChildViewById(rootView, id);
      if (ivCal3x == null) {
        break missingId;
      }

      id = R.id.ivCal3xSelected;
      ImageView ivCal3xSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCal3xSelected == null) {
        break missingId;
      }

      // From here the ids run cleaner 1 to 3, then compass 1 to 3; the first missing one of these
      // six is the one reported.
      id = R.id.ivCleaner1x;
      ImageView ivCleaner1x = ViewBindings.findChildViewById(rootView, id);
      if (ivCleaner1x == null) {
        break missingId;
      }

      id = R.id.ivCleaner2x;
      ImageView ivCleaner2x = ViewBindings.findChildViewById(rootView, id);
      if (ivCleaner2x == null) {
        break missingId;
      }

      id = R.id.ivCleaner3x;
      ImageView ivCleaner3x = ViewBindings.findChildViewById(rootView, id);
      if (ivCleaner3x == null) {
        break missingId;
      }

      id = R.id.ivCompass1Selectedx;
      ImageView ivCompass1Selectedx = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass1Selectedx == null) {
        break missingId;
      }

      id = R.id.ivCompass2Selectedx;
      ImageView ivCompass2Selectedx = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass2Selectedx == null) {
        break missingId;
      }

      id = R.id.ivCompass3Selectedx;
      ImageView ivCompass3Selectedx = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass3Selectedx == null) {
        break missingId;
      }

      // The default view and its selected view come last, so they are checked only after all
      // fifteen views above are found.
      id = R.id.ivDefaultx;
      ImageView ivDefaultx = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultx == null) {
        break missingId;
      }

      id = R.id.ivDefaultxSelected;
      ImageView ivDefaultxSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultxSelected == null) {
        break missingId;
      }

      // Reached only when all seventeen views are found; the cast requires a ConstraintLayout
      // root.
      return new CamouflageBinding((ConstraintLayout) rootView, btnApplyX, imageView2, ivBackx, ivCal1x, ivCal1xSelected, ivCal2x, ivCal2xSelected, ivCal3x, ivCal3xSelected, ivCleaner1x, ivCleaner2x, ivCleaner3x, ivCompass1Selectedx, ivCompass2Selectedx, ivCompass3Selectedx, ivDefaultx, ivDefaultxSelected);
    }
    // With ivCleaner2x missing, id is R.id.ivCleaner2x here, and the message reads Missing
    // required view with ID: followed by its package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
