/*
 * Holds the root and 41 child views of the FAQ layout as final public fields. Both inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind finds each
 * child by id in a fixed order and builds the instance; the constructor just stores what it
 * receives. Each of the five numbered questions contributes four views looked up together: a row,
 * an arrow, an answer container and the question text, tied by the digit in their names. An id
 * absent from the layout makes bind throw rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binding for activity_faq: the numbered questions, each opening its answer (whose links lead into settings), the rows that open the screen each answer is about, and the feedback button.
 */
public final class FaqBinding implements ViewBinding {
  /**
   * The root ConstraintLayout. It is private and reachable only through getRoot, and it is the
   * view under which every lookup in bind searches.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFeedback;

  @NonNull
  public final LinearLayout changePasswordLayout;

  /**
   * container2, container4 and container5 are separate LinearLayouts; this binding has no
   * container1 or container3 field.
   */
  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final LinearLayout disableFingerprintLayout;

  /**
   * Typed as a LinearLayout regardless of its name. The element with this id must be a
   * LinearLayout or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout fingerprintEnableConstraintLayout3X;

  @NonNull
  public final ImageView ivBackx;

  /**
   * Starts the first question group: faqQuestion1, ivArrow1, llAnswer1 and tvQuestion1 share the
   * digit. The same four-field pattern repeats for questions 2 to 5.
   */
  @NonNull
  public final LinearLayout faqQuestion1;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final LinearLayout llAnswer1;

  @NonNull
  public final TextView tvQuestion1;

  @NonNull
  public final LinearLayout faqQuestion2;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final LinearLayout llAnswer2;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final LinearLayout faqQuestion3;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final LinearLayout llAnswer3;

  @NonNull
  public final TextView tvQuestion3;

  @NonNull
  public final LinearLayout faqQuestion4;

  @NonNull
  public final ImageView ivArrow4;

  @NonNull
  public final LinearLayout llAnswer4;

  @NonNull
  public final TextView tvQuestion4;

  @NonNull
  public final LinearLayout faqQuestion5;

  @NonNull
  public final ImageView ivArrow5;

  @NonNull
  public final LinearLayout llAnswer5;

  @NonNull
  public final TextView tvQuestion5;

  /**
   * tv01 to tv05 are five TextViews kept apart from the tvQuestion fields, and bind requires all
   * five.
   */
  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv4Desc1;

  @NonNull
  public final TextView tv4Desc2;

  /**
   * Titles run from tvTitle2 to tvTitle6; this binding has no tvTitle1 field.
   */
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

  @NonNull
  public final LinearLayout uninstallProtectionLayout;

  /**
   * Takes the root and 41 views positionally, in field order. With 17 LinearLayouts and 17
   * TextViews among them, swapping two same-typed arguments compiles and silently wires the wrong
   * view. The field list, this parameter list and the call in bind must therefore change together
   * and in the same order.
   */
  public FaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFeedback,
      @NonNull LinearLayout changePasswordLayout,
      @NonNull LinearLayout container2,
      @NonNull LinearLayout container4,
      @NonNull LinearLayout container5,
      @NonNull LinearLayout disableFingerprintLayout,
      @NonNull LinearLayout fingerprintEnableConstraintLayout3X,
      @NonNull ImageView ivBackx,
      @NonNull LinearLayout faqQuestion1,
      @NonNull ImageView ivArrow1,
      @NonNull LinearLayout llAnswer1,
      @NonNull TextView tvQuestion1,
      @NonNull LinearLayout faqQuestion2,
      @NonNull ImageView ivArrow2,
      @NonNull LinearLayout llAnswer2,
      @NonNull TextView tvQuestion2,
      @NonNull LinearLayout faqQuestion3,
      @NonNull ImageView ivArrow3,
      @NonNull LinearLayout llAnswer3,
      @NonNull TextView tvQuestion3,
      @NonNull LinearLayout faqQuestion4,
      @NonNull ImageView ivArrow4,
      @NonNull LinearLayout llAnswer4,
      @NonNull TextView tvQuestion4,
      @NonNull LinearLayout faqQuestion5,
      @NonNull ImageView ivArrow5,
      @NonNull LinearLayout llAnswer5,
      @NonNull TextView tvQuestion5,
      @NonNull TextView tv01,
      @NonNull TextView tv02,
      @NonNull TextView tv03,
      @NonNull TextView tv04,
      @NonNull TextView tv05,
      @NonNull TextView tv4Desc1,
      @NonNull TextView tv4Desc2,
      @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4,
      @NonNull TextView tvTitle5,
      @NonNull TextView tvTitle6,
      @NonNull LinearLayout uninstallProtectionLayout) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.changePasswordLayout = changePasswordLayout;
    this.container2 = container2;
    this.container4 = container4;
    this.container5 = container5;
    this.disableFingerprintLayout = disableFingerprintLayout;
    this.fingerprintEnableConstraintLayout3X = fingerprintEnableConstraintLayout3X;
    this.ivBackx = ivBackx;
    this.faqQuestion1 = faqQuestion1;
    this.ivArrow1 = ivArrow1;
    this.llAnswer1 = llAnswer1;
    this.tvQuestion1 = tvQuestion1;
    this.faqQuestion2 = faqQuestion2;
    this.ivArrow2 = ivArrow2;
    this.llAnswer2 = llAnswer2;
    this.tvQuestion2 = tvQuestion2;
    this.faqQuestion3 = faqQuestion3;
    this.ivArrow3 = ivArrow3;
    this.llAnswer3 = llAnswer3;
    this.tvQuestion3 = tvQuestion3;
    this.faqQuestion4 = faqQuestion4;
    this.ivArrow4 = ivArrow4;
    this.llAnswer4 = llAnswer4;
    this.tvQuestion4 = tvQuestion4;
    this.faqQuestion5 = faqQuestion5;
    this.ivArrow5 = ivArrow5;
    this.llAnswer5 = llAnswer5;
    this.tvQuestion5 = tvQuestion5;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv4Desc1 = tv4Desc1;
    this.tv4Desc2 = tv4Desc2;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
    this.uninstallProtectionLayout = uninstallProtectionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
    // methods specific to that layout.
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root then gets no LayoutParams from a
    // parent, and the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind needs. With true
    // it would return the parent, and bind would search and then cast the parent instead.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any lookup
      // runs.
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
    // id is written before each lookup, so a break leaves it holding the id being searched. For
    // example, a layout missing both tvTitle3 and btnFeedback reports btnFeedback, because it
    // comes first in this order.
    missingId: {
      id = R.id.btnFeedback;
      // findChildViewById searches the root's descendants. The implicit cast on assignment throws
      // ClassCastException if the element under this id is not an AppCompatButton, and every typed
      // lookup below carries the same check.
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

      id = R.id.ivBackx;
      ImageView ivBackx = ViewBindings.findChildViewById(rootView, id);
      if (ivBackx == null) {
        break missingId;
      }

      // The four views of question 1 are found one after another, and each later question block
      // repeats this with its own digit. A missing arrow is therefore reported before any missing
      // answer container of the same question.
      id = R.id.faqQuestion1;
      LinearLayout faqQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion1 == null) {
        break missingId;
      }

      id = R.id.ivArrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.llAnswer1;
      LinearLayout llAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvQuestion1;
      TextView tvQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion1 == null) {
        break missingId;
      }

      id = R.id.faqQuestion2;
      LinearLayout faqQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion2 == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.llAnswer2;
      LinearLayout llAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvQuestion2;
      TextView tvQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion2 == null) {
        break missingId;
      }

      id = R.id.faqQuestion3;
      LinearLayout faqQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion3 == null) {
        break missingId;
      }

      id = R.id.ivArrow3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.llAnswer3;
      LinearLayout llAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer3 == null) {
        break missingId;
      }

      id = R.id.tvQuestion3;
      TextView tvQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion3 == null) {
        break missingId;
      }

      id = R.id.faqQuestion4;
      LinearLayout faqQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion4 == null) {
        break missingId;
      }

      id = R.id.ivArrow4;
      ImageView ivArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow4 == null) {
        break missingId;
      }

      id = R.id.llAnswer4;
      LinearLayout llAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer4 == null) {
        break missingId;
      }

      id = R.id.tvQuestion4;
      TextView tvQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion4 == null) {
        break missingId;
      }

      id = R.id.faqQuestion5;
      LinearLayout faqQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion5 == null) {
        break missingId;
      }

      id = R.id.ivArrow5;
      ImageView ivArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow5 == null) {
        break missingId;
      }

      id = R.id.llAnswer5;
      LinearLayout llAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer5 == null) {
        break missingId;
      }

      id = R.id.tvQuestion5;
      TextView tvQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion5 == null) {
        break missingId;
      }

      // The tv0N texts are checked only after all five question groups. A missing one is reported
      // only if every question view was present.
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

      id = R.id.tv03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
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

      // Last lookup; reaching the constructor call below means all 41 ids resolved to views of the
      // expected types.
      id = R.id.uninstallProtectionLayout;
      LinearLayout uninstallProtectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (uninstallProtectionLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A root of any other type throws ClassCastException
      // even though every child was found.
      return new FaqBinding((ConstraintLayout) rootView, btnFeedback, changePasswordLayout, container2, container4, container5, disableFingerprintLayout, fingerprintEnableConstraintLayout3X, ivBackx, faqQuestion1, ivArrow1, llAnswer1, tvQuestion1, faqQuestion2, ivArrow2, llAnswer2, tvQuestion2, faqQuestion3, ivArrow3, llAnswer3, tvQuestion3, faqQuestion4, ivArrow4, llAnswer4, tvQuestion4, faqQuestion5, ivArrow5, llAnswer5, tvQuestion5, tv01, tv02, tv03, tv04, tv05, tv4Desc1, tv4Desc2, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6, uninstallProtectionLayout);
    }
    // getResourceName gives the full package:type/name of the id that failed, so the thrown
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
