/*
 * Holds the views of a list screen: an animation, an action button, a search field, two icons, a
 * message text, a not-found layout, a progress bar and a recycler list. Only the constructor fills
 * it and it looks nothing up, so whoever builds it must pass views from the same inflated
 * hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ConstraintLayout notFoundLayout;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView messageText;

    /**
     * Of the fifteen views passed after rootView, nine are stored; imageView, textView,
     * relativeLayout, spinner, textView2 and textView3 are dropped. Several fields take
     * differently named arguments: imageView16 becomes leftIcon, imageView22 becomes rightIcon,
     * textView39 becomes messageText, constraintLayout2 becomes notFoundLayout, progressBarLayout
     * becomes progressBar and recyclerView6 becomes recyclerView.
     */
    public ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull AppCompatButton btnActionX, @NonNull EditText searchInput, @NonNull ImageView imageView, @NonNull ImageView imageView16, @NonNull TextView textView, @NonNull ImageView imageView22, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView39, @NonNull ConstraintLayout constraintLayout2, @NonNull ProgressBar progressBarLayout, @NonNull RecyclerView recyclerView6, @NonNull Spinner spinner, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootX = rootView;
        this.animation = animationView;
        this.actionButton = btnActionX;
        this.searchInput = searchInput;
        this.leftIcon = imageView16;
        this.rightIcon = imageView22;
        this.messageText = textView39;
        this.notFoundLayout = constraintLayout2;
        this.progressBar = progressBarLayout;
        this.recyclerView = recyclerView6;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
