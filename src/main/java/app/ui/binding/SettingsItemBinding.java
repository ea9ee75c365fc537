/*
 * Binds the popup_new_app_lock layout, either by inflating it or by wrapping a view tree that
 * already exists. inflate only creates the tree and passes it to bind. bind looks up ten child ids
 * in order and either builds the binding or throws a NullPointerException naming the first absent
 * id. The binding keeps eight views; imgAd, textView25 and textView26 must exist for bind to
 * succeed but are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for popup_new_app_lock, the "lock the new app?" overlay: the app icon (imgAd2), its name
 * (textViewY), the question (textViewY1), the ask-again switch, lock (buttonY), not now (cardViewY)
 * and close (imgAd4).
 */
public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonY;

  @NonNull
  public final AppCompatButton cardViewY;

  @NonNull
  public final ImageView imgAd2;

  @NonNull
  public final ImageView imgAd4;

  /**
   * Stored from the switchCompat argument, which bind finds under the id switchCompat.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView textViewY;

  @NonNull
  public final TextView textViewY1;

  /**
   * Arguments arrive in the same order that bind looks them up, which follows the id names
   * alphabetically; keep that order when adding ids.
   */
  public SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonY, @NonNull AppCompatButton cardViewY,
      @NonNull ImageView imgAd, @NonNull ImageView imgAd2, @NonNull ImageView imgAd4,
      @NonNull SwitchCompat switchCompat, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView textViewY, @NonNull TextView textViewY1) {
    this.rootView = rootView;
    this.buttonY = buttonY;
    this.cardViewY = cardViewY;
    this.imgAd2 = imgAd2;
    this.imgAd4 = imgAd4;
    this.toggleSwitch = switchCompat;
    this.textViewY = textViewY;
    this.textViewY1 = textViewY1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and the attach flag false, the tree is created detached and bind receives
    // its root, so bind's ConstraintLayout cast applies here too.
    return bind(inflater.inflate(R.layout.popup_new_app_lock, null, false));
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // bind works on any view tree, such as one inflated elsewhere, as long as its root is a
    // ConstraintLayout that holds all ten ids.
    int id;
    missingId: {
      id = R.id.buttonY;
      AppCompatButton buttonY = ViewBindings.findChildViewById(rootView, id);
      if (buttonY == null) {
        break missingId;
      }

      id = R.id.cardViewY;
      AppCompatButton cardViewY = ViewBindings.findChildViewById(rootView, id);
      if (cardViewY == null) {
        break missingId;
      }

      id = R.id.imgAd;
      ImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.imgAd2;
      ImageView imgAd2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAd2 == null) {
        break missingId;
      }

      id = R.id.imgAd4;
      ImageView imgAd4 = ViewBindings.findChildViewById(rootView, id);
      if (imgAd4 == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textViewY;
      TextView textViewY = ViewBindings.findChildViewById(rootView, id);
      if (textViewY == null) {
        break missingId;
      }

      id = R.id.textViewY1;
      TextView textViewY1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewY1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups find a view. A root that is not a ConstraintLayout fails
      // here with a ClassCastException rather than the NullPointerException used for missing ids.
      return new SettingsItemBinding((ConstraintLayout) rootView, buttonY, cardViewY, imgAd, imgAd2,
          imgAd4, switchCompat, textView25, textView26, textViewY, textViewY1);
    }
    // For example, with buttonY present but cardViewY absent, the second check breaks out with id
    // equal to R.id.cardViewY, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
