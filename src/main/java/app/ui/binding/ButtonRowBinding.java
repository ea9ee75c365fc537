/*
 * Holds a ConstraintLayout root plus two buttons, an icon and a title, so callers reach them as
 * fields instead of looking them up. The object is built directly through its constructor, and
 * getRoot hands back the same root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnItem1;

  @NonNull
  public final AppCompatButton btnItem2;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Of the eight arguments, llItem, regularText and robotoRegularText are accepted but not kept.
   * The two buttons share one type, so passing them swapped compiles and crosses btnItem1 with
   * btnItem2.
   */
  public ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnItem1,
      @NonNull AppCompatButton btnItem2, @NonNull LinearLayout llItem,
      @NonNull ImageView ivIcon, @NonNull TextView regularText,
      @NonNull TextView robotoRegularText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnItem1 = btnItem1;
    this.btnItem2 = btnItem2;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
