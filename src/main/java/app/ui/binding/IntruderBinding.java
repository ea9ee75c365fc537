/*
 * Gives typed access to the root and eight child views of the intruder-selfie layout. Both inflate
 * overloads inflate the layout, attach it to a parent on request, and pass the root to bind. bind
 * looks up every child by id in a fixed order, then either constructs the binding or throws an
 * exception naming the first absent id. Nothing is shared between instances; each holds final
 * references into the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for fragment_intruder_selfie: the intruder photo grid with its header (selfie switch, attempts and selection icons), empty state and ad container.
 */
public final class IntruderBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts the view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivDeleteX;

  @NonNull
  public final ImageView ivSelectAllX;

  @NonNull
  public final LinearLayout notFoundLayoutX;

  @NonNull
  public final RecyclerView rvIntrudersX;

  @NonNull
  public final LinearLayout switchIntruderLayoutX;

  @NonNull
  public final SwitchCompat switchIntruderX;

  /**
   * Parameters follow field order. With three ImageViews and two LinearLayouts among them,
   * swapping same-typed arguments compiles yet wires the wrong views, so this list and the call in
   * bind must change together.
   */
  public IntruderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adView,
      @NonNull ImageView imageView9,
      @NonNull ImageView ivDeleteX,
      @NonNull ImageView ivSelectAllX,
      @NonNull LinearLayout notFoundLayoutX,
      @NonNull RecyclerView rvIntrudersX,
      @NonNull LinearLayout switchIntruderLayoutX,
      @NonNull SwitchCompat switchIntruderX) {
    this.rootView = rootView;
    this.adView = adView;
    this.imageView9 = imageView9;
    this.ivDeleteX = ivDeleteX;
    this.ivSelectAllX = ivSelectAllX;
    this.notFoundLayoutX = notFoundLayoutX;
    this.rvIntrudersX = rvIntrudersX;
    this.switchIntruderLayoutX = switchIntruderLayoutX;
    this.switchIntruderX = switchIntruderX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntruderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no parent LayoutParams, and the caller must add
    // it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntruderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root that bind
    // casts. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.fragment_intruder_selfie, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static IntruderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first absent view. The
    // order runs from adView through switchIntruderX.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.ivDeleteX;
      ImageView ivDeleteX = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteX == null) {
        break missingId;
      }

      id = R.id.ivSelectAllX;
      ImageView ivSelectAllX = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllX == null) {
        break missingId;
      }

      id = R.id.notFoundLayoutX;
      LinearLayout notFoundLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (notFoundLayoutX == null) {
        break missingId;
      }

      id = R.id.rvIntrudersX;
      RecyclerView rvIntrudersX = ViewBindings.findChildViewById(rootView, id);
      if (rvIntrudersX == null) {
        break missingId;
      }

      id = R.id.switchIntruderLayoutX;
      LinearLayout switchIntruderLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (switchIntruderLayoutX == null) {
        break missingId;
      }

      id = R.id.switchIntruderX;
      // The implicit cast on assignment throws ClassCastException if the element with this id is
      // not a SwitchCompat. Each lookup above carries the same type check for its own field type.
      SwitchCompat switchIntruderX = ViewBindings.findChildViewById(rootView, id);
      if (switchIntruderX == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a ConstraintLayout still
      // throws ClassCastException here.
      return new IntruderBinding((ConstraintLayout) rootView, adView, imageView9, ivDeleteX, ivSelectAllX, notFoundLayoutX, rvIntrudersX, switchIntruderLayoutX, switchIntruderX);
    }
    // The id left from the failed lookup becomes its resource name, which the exception message
    // carries. For example, it is the rvIntrudersX id when the list is absent but the five views
    // before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
