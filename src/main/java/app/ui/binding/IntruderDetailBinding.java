/*
 * Holds typed references to the views of the intruder detail layout, so callers use fields instead
 * of repeated id lookups. A caller either calls inflate, which builds the view tree and hands its
 * root to bind, or calls bind on a tree it already has. bind resolves each id under the root and
 * passes the views to the constructor. The result keeps final references, and getRoot gives back
 * the root that was bound so the caller can set it as content or add it to a container.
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
 * Binding for activity_intruder_detail: one intruder photo with the app it tried to open and when, and its save, delete and check buttons. The detail screen shows save and delete; the alert sheet on the home screen shows check and the count.
 */
public final class IntruderDetailBinding implements ViewBinding {
  /**
   * Private, unlike the child views; callers reach it through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final AppCompatButton btnCheck;

  @NonNull
  public final AppCompatButton btnDel;

  @NonNull
  public final AppCompatButton btnSaveGallery;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIntruder;

  @NonNull
  public final TextView tvCount;

  /**
   * Stores the references without checking them; the null checks happen in bind, so a caller of
   * this constructor bypasses them.
   */
  public IntruderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon,
      @NonNull TextView appName,
      @NonNull AppCompatButton btnCheck,
      @NonNull AppCompatButton btnDel,
      @NonNull AppCompatButton btnSaveGallery,
      @NonNull TextView dateText,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivIntruder,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.btnCheck = btnCheck;
    this.btnDel = btnDel;
    this.btnSaveGallery = btnSaveGallery;
    this.dateText = dateText;
    this.ivBack = ivBack;
    this.ivIntruder = ivIntruder;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); with no parent, the root's own layout_ attributes are
   * not turned into layout params until the caller places it.
   */
  @NonNull
  public static IntruderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntruderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left false here and done by hand below, because inflating with attach true would return the
    // parent and bind would then receive the parent instead of the layout root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_intruder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static IntruderDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a check breaks out of the labelled block it still
    // holds the id that was not found. The lines after the block turn that id into a name for the
    // message, and the lookup order decides which missing view is reported first.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      AppCompatButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnDel;
      AppCompatButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnSaveGallery;
      AppCompatButton btnSaveGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveGallery == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIntruder;
      ImageView ivIntruder = ViewBindings.findChildViewById(rootView, id);
      if (ivIntruder == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new IntruderDetailBinding((ConstraintLayout) rootView, appIcon, appName, btnCheck, btnDel, btnSaveGallery, dateText, ivBack, ivIntruder, tvCount);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so when
    // tvCount is absent the message ends in id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
