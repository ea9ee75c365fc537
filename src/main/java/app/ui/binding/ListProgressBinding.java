/*
 * Inflates or binds a layout into a ConstraintLayout root with a button, three icons, a progress
 * bar, a RecyclerView and three text views. inflate only inflates with no parent and then
 * delegates to bind. bind resolves nine ids in order and calls the constructor once all are
 * present. The first missing id aborts with a NullPointerException carrying its resource name. The
 * root is private and exposed through getRoot as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_media_detail: the files of one album or of one vault folder.
 */
public final class ListProgressBinding implements ViewBinding {
  /**
   * Private, unlike the public view fields; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  /**
   * Every argument is stored, under a name that differs from the id bind reads: btnHideX becomes
   * actionButton, ivBackX leftIcon, ivDeleteX centerIcon, ivSelectAllX rightIcon, rvMediaX
   * itemList, tvFolderNameX titleText, tvImageSizeX subtitleText and tvVideoSizeX statusText.
   */
  public ListProgressBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull ImageView leftIcon, @NonNull ImageView centerIcon, @NonNull ImageView rightIcon, @NonNull ProgressBar progressBar, @NonNull RecyclerView itemList, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach false: the caller places the returned root itself.
    return bind(inflater.inflate(R.layout.activity_media_detail, null, false));
  }

  /**
   * Works on a view inflated elsewhere too. rootView must be a ConstraintLayout, and each id is
   * looked up among its descendants.
   */
  @NonNull
  public static ListProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnHideX;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.ivBackX;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = R.id.ivDeleteX;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }
      id = R.id.ivSelectAllX;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = R.id.progressBarX;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rvMediaX;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }
      id = R.id.tvFolderNameX;
      // titleText, subtitleText and statusText are all TextView, so their order in the constructor
      // call decides which id lands in which field.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tvImageSizeX;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.tvVideoSizeX;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      return new ListProgressBinding((ConstraintLayout) rootView, actionButton, leftIcon, centerIcon, rightIcon, progressBar, itemList, titleText, subtitleText, statusText);
    }
    // Example: with btnHideX through rvMediaX found but tvFolderNameX absent, the message ends in
    // id/tvFolderNameX.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
