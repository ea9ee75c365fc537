/*
 * Holds the views of the activity_onboarding layout for its screen. inflate builds the tree with
 * no parent, looks up the pager and then the next button by id, and passes them with the root to
 * the constructor; getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * The onboarding screen (activity_onboarding): the pager of its pages and the next button.
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final AppCompatButton nextButton;

    public ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager,
            @NonNull AppCompatButton nextButton) {
        this.rootX = rootView;
        this.viewPager = viewPager;
        this.nextButton = nextButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_onboarding, null, false);
        // id always holds the lookup in progress, so the exception below names the first view not
        // found, for example btnNextX when only the pager exists.
        int id = R.id.onBoardingPagerX;
        ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
        if (viewPager != null) {
            id = R.id.btnNextX;
            AppCompatButton nextButton = ViewBindings.findChildViewById(root, id);
            if (nextButton != null) {
                // The root is cast to ConstraintLayout, so a layout with another root type fails
                // here with a ClassCastException.
                return new ActivityOnBoardingBinding((ConstraintLayout) root, viewPager, nextButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
