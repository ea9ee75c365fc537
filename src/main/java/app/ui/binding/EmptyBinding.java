package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    /**
     * emptyLayout is accepted and discarded, so only the root is reachable.
     */
    public EmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyLayout) {
        this.rootX = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
