package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_security, the security question screen: the question picker, the answer
 * field with its clear button, hint icon and counter, Done and Skip.
 */
public final class SecurityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etAnswerX;

  /** imageView3: shown while the answer holds text. */
  @NonNull
  public final ImageView answerHintIcon;

  @NonNull
  public final ImageView ivArrowX;

  @NonNull
  public final ImageView ivBackX;

  /** ivCloseTextX: clears the answer. */
  @NonNull
  public final ImageView clearButton;

  /** llX: opens the question list. */
  @NonNull
  public final RelativeLayout llX;

  /** textView54: "n/30". */
  @NonNull
  public final TextView answerCounter;

  @NonNull
  public final TextView tvDescX;

  @NonNull
  public final TextView tvDoneX;

  @NonNull
  public final TextView tvQuestionX;

  @NonNull
  public final TextView tvSkipNow;

  /**
   * Arguments come in the order of the layout ids; answerLayoutX, spinnerX, textView11, textView12,
   * textView72, textView78 and tip are accepted and not kept.
   */
  public SecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout answerLayoutX, @NonNull EditText etAnswerX,
      @NonNull ImageView imageView3, @NonNull ImageView ivArrowX, @NonNull ImageView ivBackX,
      @NonNull ImageView ivCloseTextX, @NonNull RelativeLayout llX, @NonNull Spinner spinnerX,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView54,
      @NonNull TextView textView72, @NonNull TextView textView78, @NonNull ConstraintLayout tip,
      @NonNull TextView tvDescX, @NonNull TextView tvDoneX, @NonNull TextView tvQuestionX,
      @NonNull TextView tvSkipNow) {
    this.rootView = rootView;
    this.etAnswerX = etAnswerX;
    this.answerHintIcon = imageView3;
    this.ivArrowX = ivArrowX;
    this.ivBackX = ivBackX;
    this.clearButton = ivCloseTextX;
    this.llX = llX;
    this.answerCounter = textView54;
    this.tvDescX = tvDescX;
    this.tvDoneX = tvDoneX;
    this.tvQuestionX = tvQuestionX;
    this.tvSkipNow = tvSkipNow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
