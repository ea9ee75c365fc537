package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes only its root. The image and the two warning text views are still required non-null at
 * construction.
 */
public final class ImageTextBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView17,
      @NonNull TextView warningSubTitle, @NonNull TextView warningTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
