/*
 * Inflates the transparent activity layout and exposes only its root. inflate still requires a
 * child with id emptyLayout and throws, naming it, when that child is missing. The child is passed
 * to the constructor, which does not keep it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class EmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    /**
     * emptyLayout is accepted but not stored; only rootView is kept, as rootX.
     */
    public EmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyLayout) {
        this.rootX = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    /**
     * Inflates activity_transparent; a missing emptyLayout aborts with a NullPointerException that
     * names it.
     */
    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_transparent, null, false);
        ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
        if (emptyLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.emptyLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to ConstraintLayout, so the layout's top view must be one.
        return new EmptyBinding((ConstraintLayout) rootView, emptyLayout);
    }
}
