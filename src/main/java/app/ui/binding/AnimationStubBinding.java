package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * include11 holds an ImageTextBinding object rather than a view.
 */
public final class AnimationStubBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageTextBinding include11;

    @NonNull
    public final ConstraintLayout rootX;

    /**
     * Once this ViewStub is inflated, it removes itself from its parent. After that, this
     * reference is no longer in the view tree.
     */
    @NonNull
    public final ViewStub stub;

    public AnimationStubBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animation, @NonNull ViewStub stub, @NonNull ImageTextBinding include11) {
        this.rootX = rootView;
        this.animation = animation;
        this.stub = stub;
        this.include11 = include11;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
