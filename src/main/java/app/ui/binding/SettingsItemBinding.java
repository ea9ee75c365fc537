package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a settings row exposing a SwitchCompat, textViewY, textViewY1 and imgAd2. Other
 * views in the row are reached through getRoot().
 */
public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAd2;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView textViewY;

  @NonNull
  public final TextView textViewY1;

  /**
   * Views are stored as given. The switch state is neither read nor set here, so callers own any
   * listeners.
   */
  public SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonY, @NonNull AppCompatButton cardViewY,
      @NonNull ImageView imgAd, @NonNull ImageView imgAd2, @NonNull ImageView imgAd4,
      @NonNull SwitchCompat switchCompat, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView textViewY, @NonNull TextView textViewY1) {
    this.rootView = rootView;
    this.imgAd2 = imgAd2;
    this.switchCompat = switchCompat;
    this.textViewY = textViewY;
    this.textViewY1 = textViewY1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
