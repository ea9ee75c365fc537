/*
 * Wraps a ConstraintLayout root for the views imageView17, warningSubTitle and warningTitle. bind
 * finds all three under a given view and builds the binding, while the constructor keeps only the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView17,
      @NonNull TextView warningSubTitle, @NonNull TextView warningTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the included app-icon layout of the splash screen; a missing view throws naming its id.
   */
  @NonNull
  public static ImageTextBinding bind(@NonNull View view) {
    // Uses nested checks instead of a labeled block. id is set before each lookup, so the throw
    // names the first absent view; with imageView17 present but warningSubTitle absent, it reports
    // id/warningSubTitle.
    int id = R.id.imageView17;
    ImageView imageView17 = ViewBindings.findChildViewById(view, id);
    if (imageView17 != null) {
      id = R.id.warningSubTitle;
      TextView warningSubTitle = ViewBindings.findChildViewById(view, id);
      if (warningSubTitle != null) {
        id = R.id.warningTitle;
        TextView warningTitle = ViewBindings.findChildViewById(view, id);
        if (warningTitle != null) {
          // The view passed in is cast to ConstraintLayout, so bind must receive the layout's root
          // itself.
          return new ImageTextBinding((ConstraintLayout) view, imageView17, warningSubTitle, warningTitle);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
