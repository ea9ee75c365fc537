/*
 * Exposes a ConstraintLayout root together with a FrameLayout, two ImageViews, a RecyclerView and
 * a PulsatorLayout, each passed in by the caller. No view is looked up by id here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.applocker.lockapps.password.locker.ui.custom.PulsatorLayout;

/**
 * Binding of the language screen: the language list, the pulse behind it, the native ad container
 * and the back and done icons. All are set once.
 */
public final class PulsatorListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout pulseContainer;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView doneImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final PulsatorLayout pulsator;

  public PulsatorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPulsator, @NonNull ImageView ivCircle,
      @NonNull ImageView ivFaceBook, @NonNull RecyclerView rvAppList,
      @NonNull PulsatorLayout pulsator, @NonNull ConstraintLayout tvAddAppList,
      @NonNull TextView tvNoAppsFound) {
    // Arguments are renamed on storing: flPulsator becomes pulseContainer, ivCircle backImage,
    // ivFaceBook doneImage and rvAppList itemList. tvAddAppList and tvNoAppsFound are taken but
    // not kept. The two ImageViews share a type, so swapping them compiles.
    this.rootView = rootView;
    this.pulseContainer = flPulsator;
    this.backImage = ivCircle;
    this.doneImage = ivFaceBook;
    this.itemList = rvAppList;
    this.pulsator = pulsator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
