/*
 * Gives typed access to a permission card's row layouts, their state icons, an action button and a
 * text line, all under one ConstraintLayout root. The constructor stores several views under field
 * names that differ from their parameter names and discards six arguments, so code that needs
 * those views must search the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the permission sheet (main_permission_dialog_layout): the autostart, display-over and
 * usage-access rows with their check icons, the allow button and the terms text. All fields are
 * final and fixed at construction.
 */
public final class CardPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final RelativeLayout thirdPanel;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View view;

  /**
   * autoStartLayout, displayOverLayout and usageLayout become firstPanel, secondPanel and
   * thirdPanel. autostartCheckbox, displayOverCheckbox and usageCheckbox become firstIcon,
   * secondIcon and thirdIcon. allowButton is stored as actionButton, privacyText as
   * descriptionText and view10 as view. imageView37, imageView39, imageView41, midLayout,
   * textView52 and textView53 are not stored.
   */
  public CardPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout autoStartLayout,
      @NonNull AppCompatButton allowButton, @NonNull ConstraintLayout cardLayout,
      @NonNull RelativeLayout displayOverLayout, @NonNull ImageView imageView37,
      @NonNull ImageView imageView39, @NonNull ImageView imageView41, @NonNull ImageView autostartCheckbox,
      @NonNull ImageView displayOverCheckbox, @NonNull RelativeLayout usageLayout, @NonNull ImageView usageCheckbox,
      @NonNull LinearLayout midLayout, @NonNull TextView textView52, @NonNull TextView textView53,
      @NonNull TextView privacyText, @NonNull View view10) {
    this.rootView = rootView;
    this.firstPanel = autoStartLayout;
    this.actionButton = allowButton;
    this.cardLayout = cardLayout;
    this.secondPanel = displayOverLayout;
    this.firstIcon = autostartCheckbox;
    this.secondIcon = displayOverCheckbox;
    this.thirdPanel = usageLayout;
    this.thirdIcon = usageCheckbox;
    this.descriptionText = privacyText;
    this.view = view10;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
