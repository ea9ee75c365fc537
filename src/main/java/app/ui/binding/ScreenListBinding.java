/*
 * Inflates fragment_theme or binds an existing view, then wraps the root ConstraintLayout with the
 * views callers use. Both inflate overloads funnel into bind. bind looks up fourteen ids in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first
 * absent id. The constructor keeps eight of those views plus the root, which stays private behind
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for fragment_theme, one page of the theme gallery: two lists of the same type (primaryList holds the custom images, secondaryList the themes), the pick-from-gallery banner, the empty state (icon, title, subtitle) and the container and overlay shown while a picked image is applied.
 */
public final class ScreenListBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only access, and it returns the ConstraintLayout type itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Argument order matches the lookup order in bind. clHeader, progressBar, toolbarSupport,
   * tvError, tvLabel and tvTitle must be present but are not stored. title takes tvEvent and
   * subtitle takes tvNoFav, not tvTitle.
   */
  public ScreenListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirst,
      @NonNull ImageView ivSecond,
      @NonNull View view,
      @NonNull ConstraintLayout clHeader,
      @NonNull LinearLayout llScreens,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvScreens,
      @NonNull RecyclerView rvScreensFav,
      @NonNull LottieAnimationView toolbarSupport,
      @NonNull TextView tvError,
      @NonNull TextView tvLabel,
      @NonNull TextView tvTitle,
      @NonNull TextView tvEvent,
      @NonNull TextView tvNoFav) {
    this.rootView = rootView;
    this.icon = ivFirst;
    this.banner = ivSecond;
    this.overlay = view;
    // container is set from llScreens, skipping clHeader, which comes before it in the argument
    // list.
    this.container = llScreens;
    this.primaryList = rvScreens;
    this.secondaryList = rvScreensFav;
    // Five TextView arguments sit side by side, so a reordering here compiles and swaps the text
    // fields.
    this.title = tvEvent;
    this.subtitle = tvNoFav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root's layout_* attributes are resolved into LayoutParams for
    // it. Attachment is left false here and done by hand below.
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it. The
    // view is added before bind checks its ids, so a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static ScreenListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it holds the first id not found.
    int id;
    missingId: {
      id = R.id.ivFirst;
      ImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      ImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.llScreens;
      LinearLayout llScreens = ViewBindings.findChildViewById(rootView, id);
      if (llScreens == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvScreens;
      RecyclerView rvScreens = ViewBindings.findChildViewById(rootView, id);
      if (rvScreens == null) {
        break missingId;
      }

      id = R.id.rvScreensFav;
      RecyclerView rvScreensFav = ViewBindings.findChildViewById(rootView, id);
      if (rvScreensFav == null) {
        break missingId;
      }

      id = R.id.toolbarSupport;
      // Typed as LottieAnimationView through the generic lookup, so a view of another class under
      // this id fails with ClassCastException, not with the missing-view message.
      LottieAnimationView toolbarSupport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupport == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvEvent;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tvNoFav;
      TextView tvNoFav = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFav == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind must be given the layout's root.
      return new ScreenListBinding((ConstraintLayout) rootView, ivFirst, ivSecond, view, clHeader, llScreens, progressBar, rvScreens, rvScreensFav, toolbarSupport, tvError, tvLabel, tvTitle, tvEvent, tvNoFav);
    }
    // Example: if every view through rvScreensFav is found but toolbarSupport is absent, the
    // message ends in id/toolbarSupport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
