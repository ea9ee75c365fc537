/*
 * Inflates the uninstall bottom sheet and exposes its activate button, title and description
 * texts, and one plain view. inflate checks the four children one at a time in a fixed order and
 * throws on the first that is absent. A returned binding therefore always has every field set. The
 * root is passed to the constructor cast as ConstraintLayout, which the layout's top view must be.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class BottomSheetUninstallAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final AppCompatButton btnActivate;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View view;

    /**
     * Parameter names differ from the fields: btnActivateX is stored as btnActivate. The title
     * comes before the description here, which is the reverse of the field declarations.
     */
    public BottomSheetUninstallAppBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnActivateX, @NonNull TextView titleText, @NonNull TextView descText, @NonNull View view) {
        this.rootX = rootView;
        this.btnActivate = btnActivateX;
        this.titleText = titleText;
        this.descText = descText;
        this.view = view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static BottomSheetUninstallAppBinding inflate(@NonNull LayoutInflater inflater) {
        // id starts as the layout id and is reused to hold the failing view's id before each
        // throw; after a successful run it is not read again.
        int id = R.layout.bottom_sheet_uninstall_app;
        // With a null parent and attachToParent false, the root is not attached anywhere, and the
        // caller must add it to a window or container.
        View root = inflater.inflate(id, null, false);
        int id_btnActivateX = R.id.btnActivateX;
        AppCompatButton btnActivateX = ViewBindings.findChildViewById(root, id_btnActivateX);
        if (btnActivateX == null) {
            id = id_btnActivateX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The titleText field is bound to the view with id textView37.
        int id_textView37 = R.id.textView37;
        TextView titleText = ViewBindings.findChildViewById(root, id_textView37);
        if (titleText == null) {
            id = id_textView37;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_tvDescX = R.id.tvDescX;
        TextView descText = ViewBindings.findChildViewById(root, id_tvDescX);
        if (descText == null) {
            id = id_tvDescX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_view10 = R.id.view10;
        View view = ViewBindings.findChildViewById(root, id_view10);
        if (view == null) {
            id = id_view10;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Reached only after all four lookups returned non-null, in the order button, title,
        // description, view10.
        return new BottomSheetUninstallAppBinding((ConstraintLayout) root, btnActivateX, titleText, descText, view);
    }
}
