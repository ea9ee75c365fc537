/*
 * Binds the views of the fragment_app_category layout. inflate builds the tree and adds it to
 * parent when asked. It then looks up the list, the empty text and the unlock-all button in nested
 * checks and passes them to the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * One category page of the home tabs (fragment_app_category): the app list, its empty text and
 * the unlock-all button of the locked page.
 */
public final class AppCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AppCompatButton unlockAllButton;

    public AppCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyText, @NonNull AppCompatButton unlockAllButton) {
        this.rootX = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.unlockAllButton = unlockAllButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static AppCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which the lookups
        // below search; addView does any attaching.
        View root = inflater.inflate(R.layout.fragment_app_category, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        // id is moved to each lookup before it runs, so the throw names the first view missing,
        // for example tvEmptyX when rvAppsX is found but it is not.
        int id = R.id.rvAppsX;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            id = R.id.tvEmptyX;
            TextView emptyText = ViewBindings.findChildViewById(root, id);
            if (emptyText != null) {
                id = R.id.btnUnlockAllX;
                AppCompatButton unlockAllButton = ViewBindings.findChildViewById(root, id);
                if (unlockAllButton != null) {
                    return new AppCategoryBinding((ConstraintLayout) root, recyclerView, emptyText, unlockAllButton);
                }
            }
        }
        // Reached only when one of the three lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
