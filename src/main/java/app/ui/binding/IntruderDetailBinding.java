package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * The intruder alert sheet of the home screen (dialog_intruder_detail): the selfie, the app the
 * intruder tried, the time, the count and the check, save and delete buttons.
 */
public final class IntruderDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    @NonNull
    public final ImageView ivIntruder;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final AppCompatButton btnCheck;

    @NonNull
    public final AppCompatButton btnSaveGallery;

    @NonNull
    public final AppCompatButton btnDel;

    public IntruderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIntruder,
            @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView timeText,
            @NonNull TextView tvCount, @NonNull AppCompatButton btnCheck,
            @NonNull AppCompatButton btnSaveGallery, @NonNull AppCompatButton btnDel) {
        this.rootX = rootView;
        this.ivIntruder = ivIntruder;
        this.appIcon = appIcon;
        this.appName = appName;
        this.timeText = timeText;
        this.tvCount = tvCount;
        this.btnCheck = btnCheck;
        this.btnSaveGallery = btnSaveGallery;
        this.btnDel = btnDel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static IntruderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_intruder_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.ivIntruder, R.id.ivAppIconX, R.id.tvAppNameX, R.id.tvTimeX, R.id.tvCount,
                R.id.btnCheck, R.id.btnSaveGallery, R.id.btnDel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new IntruderDetailBinding((ConstraintLayout) root, (ImageView) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (AppCompatButton) views[5],
                (AppCompatButton) views[6], (AppCompatButton) views[7]);
    }
}
