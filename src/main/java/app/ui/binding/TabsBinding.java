package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    /**
     * textView is accepted but not stored. tabs and pager are separate fields, and nothing here
     * connects them, so any linking is left to the caller.
     */
    public TabsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView14, @NonNull TabLayout tabs, @NonNull TextView textView, @NonNull ViewPager2 pager) {
        this.rootX = rootView;
        this.imageView14 = imageView14;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
