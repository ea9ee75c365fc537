/*
 * Inflates the vault animation layout and exposes the app-lock and count texts besides the root.
 * inflate checks four children in order and throws on the first absent one. It passes all four to
 * the constructor, which stores only the two texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.applocker.lockapps.password.locker.R;

public final class VaultAnimationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final TextView appLockText;

    @NonNull
    public final TextView countText;

    /**
     * animationView and imageView are required by inflate but dropped here. tvAppLock is stored as
     * appLockText and tvCount as countText.
     */
    public VaultAnimationBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull ImageView imageView, @NonNull TextView tvAppLock, @NonNull TextView tvCount) {
        this.rootX = rootView;
        this.appLockText = tvAppLock;
        this.countText = tvCount;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static VaultAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // id starts as the layout id and is overwritten with the failing child's id before each
        // throw, so the message names that child.
        int id = R.layout.vault_animation;
        View root = inflater.inflate(id, null, false);
        int id_animationView = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(root, id_animationView);
        if (animationView == null) {
            id = id_animationView;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_textView34 = R.id.textView34;
        // The view passed as the constructor's imageView argument is the one found under id
        // textView34.
        ImageView imageView29 = ViewBindings.findChildViewById(root, id_textView34);
        if (imageView29 == null) {
            id = id_textView34;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_tvAppLock = R.id.tvAppLock;
        TextView tvAppLock = ViewBindings.findChildViewById(root, id_tvAppLock);
        if (tvAppLock == null) {
            id = id_tvAppLock;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_tvCount = R.id.tvCount;
        TextView tvCount = ViewBindings.findChildViewById(root, id_tvCount);
        if (tvCount == null) {
            id = id_tvCount;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Reached only after all four lookups succeeded; the root must be a ConstraintLayout for
        // the cast to pass.
        return new VaultAnimationBinding((ConstraintLayout) root, animationView, imageView29, tvAppLock, tvCount);
    }
}
