/*
 * Inflates the transparent tutorial layout and exposes its action button and root. inflate checks
 * five children inside a labeled block, and any missing one jumps to a single throw that names it.
 * The constructor receives all five but keeps only the button, so the other four are required yet
 * unreachable through this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.applocker.lockapps.password.locker.R;

public final class ButtonAnimationBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ConstraintLayout rootX;

    /**
     * Only btnActionX (as actionButton) and the root are kept. imageView, relativeLayout, animationView and textView
     * are accepted and discarded.
     */
    public ButtonAnimationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnActionX, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull LottieAnimationView animationView, @NonNull TextView textView) {
        this.rootX = rootView;
        this.actionButton = btnActionX;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    /**
     * Inflates activity_transparent_tutorial; a missing view aborts with a NullPointerException
     * that names it.
     */
    @NonNull
    public static ButtonAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a parent and stays unattached until the caller adds it.
        View rootView = inflater.inflate(R.layout.activity_transparent_tutorial, null, false);
        int id;
        // The labeled block acts as a single exit for failures. Each missing view breaks out while
        // id still holds that view's id, and the code after the block builds the message from it.
        // The return inside the block is the only way past the throw.
        missingId: {
            // The order of checks is btnActionX, imageView, relativeLayout, animationView,
            // textView; e.g. if imageView is absent, id is R.id.imageView when the break happens
            // and no later lookup runs.
            id = R.id.btnActionX;
            AppCompatButton btnActionX = ViewBindings.findChildViewById(rootView, id);
            if (btnActionX == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The four extra views are passed only to fill the constructor's parameters; their
            // presence in the layout is still required.
            return new ButtonAnimationBinding((ConstraintLayout) rootView, btnActionX, imageView,
                    relativeLayout, animationView, textView);
        }
        // getResourceName converts the numeric id of the first missing view into its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
