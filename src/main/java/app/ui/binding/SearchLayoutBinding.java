package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * There is no inflate or bind here, so instances come only from this constructor and the caller
 * supplies every view.
 */
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final ConstraintLayout listContainer;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final EditText searchInput;

    /**
     * guideline, imageView, textView and textView2 are accepted but not kept. Passing them changes
     * nothing in this object.
     */
    public SearchLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput, @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull ImageView leftIcon, @NonNull ImageView emptyIcon, @NonNull ImageView rightIcon, @NonNull ConstraintLayout listContainer, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootX = rootView;
        this.searchInput = searchInput;
        this.emptyIcon = emptyIcon;
        this.listContainer = listContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }
}
