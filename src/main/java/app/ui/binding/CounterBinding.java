/*
 * Wraps a view that is already inflated and exposes its counter text. bind looks up tvCounter
 * inside the given view and throws, naming the id, if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

public final class CounterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final TextView tvCounter;

    public CounterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCounter) {
        this.rootX = rootView;
        this.tvCounter = tvCounter;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static CounterBinding bind(@NonNull View view) {
        int id_tvCounter = R.id.tvCounter;
        TextView tvCounter = ViewBindings.findChildViewById(view, id_tvCounter);
        if (tvCounter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_tvCounter)));
        }
        // The cast requires the given view itself to be a ConstraintLayout; any other type fails
        // here with ClassCastException even though the lookup succeeded.
        return new CounterBinding((ConstraintLayout) view, tvCounter);
    }
}
