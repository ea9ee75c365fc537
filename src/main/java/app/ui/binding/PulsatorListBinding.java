package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.applocker.lockapps.password.locker.ui.custom.PulsatorLayout;

/**
 * Binding holding an app list RecyclerView, a custom PulsatorLayout, the FrameLayout flPulsator
 * and two icons. All are set once.
 */
public final class PulsatorListBinding implements l2.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPulsator;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivFaceBook;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final PulsatorLayout pulsator;

  /**
   * tvAddAppList is a ConstraintLayout despite its prefix and cannot be treated as a TextView.
   * tvNoAppsFound is the actual TextView.
   */
  public PulsatorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPulsator, @NonNull ImageView ivCircle,
      @NonNull ImageView ivFaceBook, @NonNull RecyclerView rvAppList,
      @NonNull PulsatorLayout pulsator, @NonNull ConstraintLayout tvAddAppList,
      @NonNull TextView tvNoAppsFound) {
    this.rootView = rootView;
    this.flPulsator = flPulsator;
    this.ivCircle = ivCircle;
    this.ivFaceBook = ivFaceBook;
    this.rvAppList = rvAppList;
    this.pulsator = pulsator;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
