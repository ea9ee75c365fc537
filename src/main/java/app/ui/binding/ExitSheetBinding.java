/*
 * Inflates bottom_sheet_exit and binds it to a ConstraintLayout root with three buttons, a close
 * icon, a BaseRatingBar and view10. inflate checks twelve ids in a fixed order and leaves the
 * labeled block at the first absent one, throwing with its resource name. Only when all twelve are
 * found does it call the constructor. The constructor keeps six of the twelve views, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zennolix.applocker.lockapps.password.locker.R;
import com.willy.ratingbar.BaseRatingBar;

public final class ExitSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton feedbackButton;

  @NonNull
  public final AppCompatButton rateFeedbackButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final View view10;

  /**
   * Argument order follows the ids as inflate looks them up. guideline7, guideline8, imageView36,
   * textView38, textView82 and tvTitleX must exist but are not stored. The three buttons share one
   * type, so swapping them compiles and binds each field to the wrong button.
   */
  public ExitSheetBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancelX,
      @NonNull AppCompatButton btnFeedbackX, @NonNull AppCompatButton btnRateFeedbackX,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull ImageView imageView36,
      @NonNull ImageView ivCloseX, @NonNull BaseRatingBar ratingBarX, @NonNull TextView textView38,
      @NonNull TextView textView82, @NonNull TextView tvTitleX, @NonNull View view10) {
    this.rootView = rootView;
    this.cancelButton = btnCancelX;
    this.feedbackButton = btnFeedbackX;
    this.rateFeedbackButton = btnRateFeedbackX;
    this.closeIcon = ivCloseX;
    this.ratingBar = ratingBarX;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, and its layout_* attributes are not
    // applied against a parent here.
    View root = inflater.inflate(R.layout.bottom_sheet_exit, null, false);
    int id;
    // id is reassigned before every lookup so that, on leaving the block, it names the view that
    // was missing.
    missingId: {
      id = R.id.btnCancelX;
      AppCompatButton btnCancelX = ViewBindings.findChildViewById(root, id);
      if (btnCancelX == null) {
        break missingId;
      }

      id = R.id.btnFeedbackX;
      AppCompatButton btnFeedbackX = ViewBindings.findChildViewById(root, id);
      if (btnFeedbackX == null) {
        break missingId;
      }

      id = R.id.btnRateFeedbackX;
      AppCompatButton btnRateFeedbackX = ViewBindings.findChildViewById(root, id);
      if (btnRateFeedbackX == null) {
        break missingId;
      }

      // The guidelines are required even though no field keeps them, so a layout without
      // guideline7 or guideline8 still fails here.
      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(root, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(root, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(root, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.ivCloseX;
      ImageView ivCloseX = ViewBindings.findChildViewById(root, id);
      if (ivCloseX == null) {
        break missingId;
      }

      // The generic lookup is cast to BaseRatingBar at this assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view message.
      id = R.id.ratingBarX;
      BaseRatingBar ratingBarX = ViewBindings.findChildViewById(root, id);
      if (ratingBarX == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(root, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(root, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.tvTitleX;
      TextView tvTitleX = ViewBindings.findChildViewById(root, id);
      if (tvTitleX == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(root, id);
      if (view10 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ExitSheetBinding((ConstraintLayout) root, btnCancelX, btnFeedbackX,
          btnRateFeedbackX, guideline7, guideline8, imageView36, ivCloseX, ratingBarX, textView38,
          textView82, tvTitleX, view10);
    }
    // Example: if ratingBarX alone is absent, the first seven lookups pass and the message ends
    // with id/ratingBarX.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
