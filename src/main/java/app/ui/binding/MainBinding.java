/*
 * Inflates the main screen and holds the bottom bar, the coordinator, the page pager, a top
 * divider and view10. inflate checks the five children in nested order and reaches the constructor
 * only when all are found. Otherwise the last id it assigned names the missing view in the
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.applocker.lockapps.password.locker.R;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Holds the main screen views (activity_main): the page pager, the bottom bar and the coordinator
 * the snackbars sit on.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    /**
     * Found under bottomBarX. The fields drop the X suffix used by the ids; e.g. mainPagerX is
     * stored as pager and coordinatorX as coordinator.
     */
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

    /**
     * Inflates activity_main; a missing view throws naming its id.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // id is overwritten before each lookup, so at the throw it holds the first id whose lookup
        // returned null; e.g. if coordinatorX is absent, the message names coordinatorX and no
        // later lookup runs.
        int id = R.id.bottomBarX;
        SmoothBottomBar bottomBar = ViewBindings.findChildViewById(root, id);
        if (bottomBar != null) {
            id = R.id.coordinatorX;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, id);
            if (coordinator != null) {
                id = R.id.mainPagerX;
                ViewPager2 pager = ViewBindings.findChildViewById(root, id);
                if (pager != null) {
                    id = R.id.topDividerX;
                    View topDivider = ViewBindings.findChildViewById(root, id);
                    if (topDivider != null) {
                        // The field named view is the child with id view10.
                        id = R.id.view10;
                        View view = ViewBindings.findChildViewById(root, id);
                        if (view != null) {
                            // All five lookups succeeded; the root is cast to ConstraintLayout, so
                            // activity_main's top view must be one.
                            return new MainBinding((ConstraintLayout) root, bottomBar, coordinator, pager, topDivider, view);
                        }
                    }
                }
            }
        }
        // Every failed check in the nesting above ends here, and the root that was just inflated
        // is not returned.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
