/*
 * Holds a list screen's recycler, an empty-state text and a ViewStub stored as include9, plus the
 * ConstraintLayout root. It stores what its constructor receives and looks nothing up, so all four
 * references must come from the same inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerStubBinding implements ViewBinding {
    @NonNull
    public final TextView emptyText;

    /**
     * A ViewStub stands in the hierarchy until the caller inflates it; this field keeps the stub
     * itself.
     */
    @NonNull
    public final ViewStub include9;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootX;

    public RecyclerStubBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub include9, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.rootX = rootView;
        this.include9 = include9;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
