package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_faq: the numbered questions with their answers (whose links lead into settings), the rows that open the screen each answer is about, and the feedback button.
 */
public final class FaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFeedback;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout disableFingerprintLayout;

  @NonNull
  public final LinearLayout fingerprintEnableConstraintLayout3X;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv4Desc1;

  @NonNull
  public final TextView tv4Desc2;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvTitle6;

  public FaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFeedback,
      @NonNull LinearLayout changePasswordLayout,
      @NonNull LinearLayout container2,
      @NonNull LinearLayout container4,
      @NonNull LinearLayout container5,
      @NonNull LinearLayout disableFingerprintLayout,
      @NonNull LinearLayout fingerprintEnableConstraintLayout3X,
      @NonNull TextView tv01,
      @NonNull TextView tv02,
      @NonNull TextView tv04,
      @NonNull TextView tv05,
      @NonNull TextView tv4Desc1,
      @NonNull TextView tv4Desc2,
      @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4,
      @NonNull TextView tvTitle5,
      @NonNull TextView tvTitle6) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.changePasswordLayout = changePasswordLayout;
    this.container2 = container2;
    this.container4 = container4;
    this.container5 = container5;
    this.disableFingerprintLayout = disableFingerprintLayout;
    this.fingerprintEnableConstraintLayout3X = fingerprintEnableConstraintLayout3X;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv4Desc1 = tv4Desc1;
    this.tv4Desc2 = tv4Desc2;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static FaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFeedback;
      AppCompatButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.container2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.disableFingerprintLayout;
      LinearLayout disableFingerprintLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableFingerprintLayout == null) {
        break missingId;
      }

      id = R.id.fingerprintEnableConstraintLayout3X;
      LinearLayout fingerprintEnableConstraintLayout3X = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEnableConstraintLayout3X == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv04;
      TextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv05;
      TextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv4Desc1;
      TextView tv4Desc1 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Desc1 == null) {
        break missingId;
      }

      id = R.id.tv4Desc2;
      TextView tv4Desc2 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Desc2 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      TextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      id = R.id.tvTitle6;
      TextView tvTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle6 == null) {
        break missingId;
      }

      return new FaqBinding((ConstraintLayout) rootView, btnFeedback, changePasswordLayout, container2, container4, container5, disableFingerprintLayout, fingerprintEnableConstraintLayout3X, tv01, tv02, tv04, tv05, tv4Desc1, tv4Desc2, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
