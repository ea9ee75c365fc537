/*
 * Inflates one onboarding page and wraps its root and animation view. Unlike the bindings with a
 * bind method, the lookup and the missing-view check happen inside inflate. A binding can
 * therefore only be made from a fresh inflation or by calling the constructor directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * One onboarding page (fragment_onboarding): its animation.
 */
public final class OnBoardingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final LottieAnimationView animationView;

    public OnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView) {
        this.rootX = rootView;
        this.animationView = animationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so root is the page itself even when attachToParent is true; the
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The check runs after any attach, so when the view is missing, the root may already be in
        // parent when the exception is thrown.
        LottieAnimationView animationView = ViewBindings.findChildViewById(root, R.id.animationView);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.animationView)));
        }
        // The cast requires fragment_onboarding's top element to be a ConstraintLayout.
        return new OnBoardingBinding((ConstraintLayout) root, animationView);
    }
}
