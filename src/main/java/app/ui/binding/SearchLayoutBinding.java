/*
 * Inflates the search screen and stores six of its views besides the root. inflate looks up ten
 * ids from a table in a loop, then casts each result by its position into the constructor. The
 * constructor drops the guideline, a plain image and two texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * The search screen (activity_search_app): the query field, back, search and clear icons, the app
 * list and the nothing-found layout.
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
     * leftIcon receives ivBackX, emptyIcon receives ivSearchX, rightIcon receives ivCrossX,
     * listContainer receives notFoundLayoutX and recyclerView receives rvAppsX, through the
     * positions used in inflate.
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

    /**
     * Inflates activity_search_app; a missing view throws naming its id.
     */
    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_search_app, null, false);
        // Each index here matches a cast and an argument slot in the constructor call below.
        // Inserting or reordering an id shifts every later view into the wrong parameter; e.g.
        // swapping ivBackX and ivSearchX would make leftIcon the search icon.
        int[] ids = {R.id.etSearchX, R.id.guideline, R.id.imageView, R.id.ivBackX, R.id.ivSearchX,
                R.id.ivCrossX, R.id.notFoundLayoutX, R.id.rvAppsX, R.id.textView, R.id.textView2};
        View[] views = new View[ids.length];
        // The loop stops at the first null, so only the earliest absent id in table order is
        // reported.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each element is cast to the type its slot expects; a view of another type under that id
        // fails with ClassCastException.
        return new SearchLayoutBinding((ConstraintLayout) root, (EditText) views[0], (Guideline) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (ImageView) views[5],
                (ConstraintLayout) views[6], (RecyclerView) views[7], (TextView) views[8], (TextView) views[9]);
    }
}
