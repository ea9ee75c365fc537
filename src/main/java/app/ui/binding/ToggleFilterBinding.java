/*
 * Wraps a ConstraintLayout root with the btnSubmit button, an EditText, two icons, a LinearLayout,
 * a RecyclerView and four ToggleButtons, all handed in by the caller with no lookup here. The root
 * is private and reached through getRoot, which returns it as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_feedback: the four issue toggles (ToggleButtons, so they carry a checked state), the message box, the attached screenshots with the buttons that add them, and submit. The toggles share one type, so a swapped argument compiles silently and wires the wrong issue.
 */
public final class ToggleFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ToggleButton filterAll;

  @NonNull
  public final ToggleButton filterRecent;

  @NonNull
  public final ToggleButton filterFavorite;

  @NonNull
  public final ToggleButton filterLocked;

  /**
   * regularLayoutx, textView, textView42, textsLayout and tvTitlex are accepted but not kept.
   */
  public ToggleFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit,
      @NonNull EditText etMessage,
      @NonNull ImageView imageView38,
      @NonNull ImageView ivBackx,
      @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout regularLayoutx,
      @NonNull RecyclerView rv,
      @NonNull TextView textView,
      @NonNull TextView textView42,
      @NonNull FlexboxLayout textsLayout,
      @NonNull ToggleButton tvCrashes,
      @NonNull ToggleButton tvFailedToLock,
      @NonNull ToggleButton tvFingerprintFailed,
      @NonNull ToggleButton tvOthers,
      @NonNull TextView tvTitlex) {
    this.rootView = rootView;
    this.actionButton = btnSubmit;
    this.etMessage = etMessage;
    // imageView38 becomes clearIcon and ivBackx becomes backIcon. Both are ImageView, so swapped
    // arguments compile and trade the two fields.
    this.clearIcon = imageView38;
    this.backIcon = ivBackx;
    this.counter = linearLayout;
    this.tagList = rv;
    // Toggle mapping: tvCrashes goes to filterAll, tvFailedToLock to filterRecent,
    // tvFingerprintFailed to filterFavorite and tvOthers to filterLocked. Code reading a filter
    // field gets the toggle passed under that parameter name.
    this.filterAll = tvCrashes;
    this.filterRecent = tvFailedToLock;
    this.filterFavorite = tvFingerprintFailed;
    this.filterLocked = tvOthers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
