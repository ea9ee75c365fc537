/*
 * Binds the views of the activity_apply_theme layout. Either inflate builds the tree, adding it to
 * a parent when asked, and passes it to bind. bind looks up all twelve views by id in constructor
 * order and builds the binding. A view not found stops it with a NullPointerException naming that
 * view. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_apply_theme: the full-screen theme preview (image, video, lock icons) with its header and the download and apply buttons.
 */
public final class ApplyThemeBinding implements ViewBinding {
  /**
   * Kept private and given out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBackx;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout regularLayoutx;

  @NonNull
  public final TextView tvTitlex;

  @NonNull
  public final VideoView viewVideo;

  public ApplyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnDownload,
      @NonNull CardView cv,
      @NonNull ImageView imageView,
      @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivBackx,
      @NonNull ImageView ivLock,
      @NonNull ImageView ivTheme,
      @NonNull ProgressBar progressBar,
      @NonNull LinearLayout regularLayoutx,
      @NonNull TextView tvTitlex,
      @NonNull VideoView viewVideo) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.cv = cv;
    this.imageView = imageView;
    this.ivAppIcon = ivAppIcon;
    this.ivBackx = ivBackx;
    this.ivLock = ivLock;
    this.ivTheme = ivTheme;
    this.progressBar = progressBar;
    this.regularLayoutx = regularLayoutx;
    this.tvTitlex = tvTitlex;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so root is the layout's root view that bind
    // searches, not parent.
    View root = inflater.inflate(R.layout.activity_apply_theme, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static ApplyThemeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that was not found.
    int id;
    // Leaving this block by break skips the return and falls to the throw below.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.cv;
      // findChildViewById returns the view cast to the type of the variable it is assigned to; a
      // view of another class under this id fails with a ClassCastException rather than a null.
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivBackx;
      ImageView ivBackx = ViewBindings.findChildViewById(rootView, id);
      if (ivBackx == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivTheme;
      ImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regularLayoutx;
      LinearLayout regularLayoutx = ViewBindings.findChildViewById(rootView, id);
      if (regularLayoutx == null) {
        break missingId;
      }

      id = R.id.tvTitlex;
      TextView tvTitlex = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlex == null) {
        break missingId;
      }

      // Last lookup; if only viewVideo is missing, the eleven views found before it are dropped
      // and the message names viewVideo.
      id = R.id.viewVideo;
      VideoView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the root must be a
      // ConstraintLayout or the cast throws.
      return new ApplyThemeBinding((ConstraintLayout) rootView, btnApply, btnDownload, cv, imageView, ivAppIcon, ivBackx, ivLock, ivTheme, progressBar, regularLayoutx, tvTitlex, viewVideo);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
