package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ButtonAnimationBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnActionX;

    @NonNull
    public final ConstraintLayout rootX;

    /**
     * Only btnActionX and the root are kept. imageView, relativeLayout, animationView and textView
     * are accepted and discarded.
     */
    public ButtonAnimationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnActionX, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull LottieAnimationView animationView, @NonNull TextView textView) {
        this.rootX = rootView;
        this.btnActionX = btnActionX;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
