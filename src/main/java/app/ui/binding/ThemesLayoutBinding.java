/*
 * Groups the home page's views into one ViewBinding built directly from views handed to its
 * constructor. Unlike the inflated bindings it has no inflate or bind, so whoever builds it must
 * look the views up first. getRoot returns the view passed as rootView, which is stored in rootX.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The home page (fragment_main): category tabs over their pager, the search, theme and premium
 * icons and the native ad container. Built by MainFragment from the views it looks up.
 */
public final class ThemesLayoutBinding implements ViewBinding {
    /**
     * Holds the constructor's rootView argument and is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final FrameLayout adView;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView themeIcon;

    @NonNull
    public final ImageView lottieIcon;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores the arguments; the NonNull annotations are not checked at run time, so a null
     * passed in surfaces later where the field is used.
     */
    public ThemesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
            @NonNull ConstraintLayout mainLayout, @NonNull TextView titleText,
            @NonNull ImageView searchIcon, @NonNull ImageView themeIcon,
            @NonNull ImageView lottieIcon, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootX = rootView;
        this.adView = adView;
        this.mainLayout = mainLayout;
        this.titleText = titleText;
        this.searchIcon = searchIcon;
        this.themeIcon = themeIcon;
        this.lottieIcon = lottieIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
