package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Holds the main screen views. There is no inflate or bind here, so the caller passes all six
 * views.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final SmoothBottomBar bottomBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View view;

    /**
     * Every argument is stored. topDivider and view are both plain View, so swapping them in a
     * call compiles silently.
     */
    public MainBinding(@NonNull ConstraintLayout rootView, @NonNull SmoothBottomBar bottomBar, @NonNull CoordinatorLayout coordinator, @NonNull ViewPager2 pager, @NonNull View topDivider, @NonNull View view) {
        this.rootX = rootView;
        this.bottomBar = bottomBar;
        this.coordinator = coordinator;
        this.pager = pager;
        this.topDivider = topDivider;
        this.view = view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
