/*
 * Inflates the theme screen and holds its back icon, tab layout and pager. Both inflate overloads
 * end in bind, which checks four children inside a labeled block and throws, naming the first
 * absent id. The one-argument inflate returns a detached root, while the three-argument one can
 * add the root to a given parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_theme: the back icon, the category tabs and the pager of theme pages. Nothing here connects tabs and pager; ThemeActivity links them.
 */
public final class TabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * textView is required by bind but not stored. imageView14 is stored as iconView and tabs as
   * tabLayout.
   */
  public TabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView14,
      @NonNull TabLayout tabs,
      @NonNull TextView textView,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.iconView = imageView14;
    this.tabLayout = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When a parent is given it only supplies
    // layout params, and the root stays detached until the explicit add below.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block while id still names that view; e.g. if tabs is
    // absent, id is R.id.tabs and the textView and pager lookups never run.
    missingId: {
      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TabsBinding((ConstraintLayout) rootView, imageView14, tabs, textView, pager);
    }
    // The exception is reached only through a break; the return inside the block skips it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
