/*
 * Pairs a ConstraintLayout root with a Unit value named content, both fixed at construction;
 * getRoot returns the root for code that takes any ViewBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentWrapperBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Unit content;

  public ContentWrapperBinding(@NonNull ConstraintLayout rootView, @NonNull Unit content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
