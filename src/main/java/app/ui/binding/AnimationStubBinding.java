/*
 * Inflates the splash layout and holds its Lottie animation, a ViewStub and a nested
 * ImageTextBinding for the icon area. inflate looks up each child by id in a fixed order and
 * builds the binding only when all three are found. The constructor just stores references. The
 * root is cast to ConstraintLayout, so the layout's top view must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * iconLayout holds an ImageTextBinding object rather than a view.
 */
public final class AnimationStubBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageTextBinding iconLayout;

    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final ViewStub stub;

    /**
     * Stores the four references as given and checks nothing, so a caller other than inflate must
     * pass views that belong to rootView.
     */
    public AnimationStubBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animation, @NonNull ViewStub stub, @NonNull ImageTextBinding iconLayout) {
        this.rootX = rootView;
        this.animation = animation;
        this.stub = stub;
        this.iconLayout = iconLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    /**
     * Inflates activity_splash; a missing view throws naming its id.
     */
    @NonNull
    public static AnimationStubBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_splash, null, false);
        // id is reassigned before each lookup so that, on failure, it holds the first id not
        // found; e.g. if animation is found but stub is not, the message names stub.
        int id = R.id.animation;
        LottieAnimationView animation = ViewBindings.findChildViewById(root, id);
        if (animation != null) {
            id = R.id.stub;
            ViewStub stub = ViewBindings.findChildViewById(root, id);
            if (stub != null) {
                id = R.id.iconLayout;
                View iconLayout = ViewBindings.findChildViewById(root, id);
                if (iconLayout != null) {
                    // iconLayout is found as a plain View and wrapped by ImageTextBinding.bind,
                    // which runs its own lookups inside that subtree.
                    return new AnimationStubBinding((ConstraintLayout) root, animation, stub, ImageTextBinding.bind(iconLayout));
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
