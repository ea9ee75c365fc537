/*
 * Inflates the unlock-app bottom sheet and exposes eight of its views: the root, ad frame, cancel
 * and yes containers, app icon, shimmer placeholder, app-name title and view10. inflate requires
 * fourteen child views to exist and checks them one by one in a fixed order, throwing on the first
 * absent one. Only then does it call the constructor, which keeps a subset. The card, two extra
 * images, the description block and three text views are checked but not stored, so removing any
 * of them from the layout still makes inflate throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class BottomSheetUnlockAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootX;

    /**
     * The view found under the id adView.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final LinearLayout cancelContainer;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View view10;

    @NonNull
    public final LinearLayout yesContainer;

    /**
     * Takes every checked view but stores only eight. cvAppX, imageView17, imageView18, llDescX,
     * textView72, textView73 and tvDescX are not kept after the call. Field names differ from the
     * arguments: adView becomes adContainer, cancelLayout becomes cancelContainer, ivAppX becomes
     * appIcon, shimmerViewContainer becomes shimmerContainer, tvAppNameX becomes titleText and
     * yesLayout becomes yesContainer.
     */
    public BottomSheetUnlockAppBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView, @NonNull LinearLayout cancelLayout, @NonNull CardView cvAppX, @NonNull ImageView imageView17, @NonNull ImageView imageView18, @NonNull ImageView ivAppX, @NonNull LinearLayout llDescX, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView textView72, @NonNull TextView textView73, @NonNull TextView tvAppNameX, @NonNull TextView tvDescX, @NonNull View view10, @NonNull LinearLayout yesLayout) {
        this.rootX = rootView;
        this.adContainer = adView;
        this.cancelContainer = cancelLayout;
        this.appIcon = ivAppX;
        this.shimmerContainer = shimmerViewContainer;
        this.titleText = tvAppNameX;
        this.view10 = view10;
        this.yesContainer = yesLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootX;
    }

    @NonNull
    public static BottomSheetUnlockAppBinding inflate(@NonNull LayoutInflater inflater) {
        // id first holds the layout id and is overwritten with the failing view's id just before
        // each throw, so the message names the view that was not found.
        int id = R.layout.bottom_sheet_unlock_app;
        View root = inflater.inflate(id, null, false);
        // Lookups run in the same order as the constructor parameters and the first null ends
        // inflate, so when two views are absent only the earlier one is reported.
        int id_adView = R.id.adView;
        FrameLayout adView = ViewBindings.findChildViewById(root, id_adView);
        if (adView == null) {
            id = id_adView;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_cancelLayout = R.id.cancelLayout;
        LinearLayout cancelLayout = ViewBindings.findChildViewById(root, id_cancelLayout);
        if (cancelLayout == null) {
            id = id_cancelLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // cvAppX is assigned to a CardView variable; if that id belongs to a view of another type,
        // the generic cast fails with ClassCastException instead of the NullPointerException
        // below.
        int id_cvAppX = R.id.cvAppX;
        CardView cvAppX = ViewBindings.findChildViewById(root, id_cvAppX);
        if (cvAppX == null) {
            id = id_cvAppX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_imageView17 = R.id.imageView17;
        ImageView imageView17 = ViewBindings.findChildViewById(root, id_imageView17);
        if (imageView17 == null) {
            id = id_imageView17;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_imageView18 = R.id.imageView18;
        ImageView imageView18 = ViewBindings.findChildViewById(root, id_imageView18);
        if (imageView18 == null) {
            id = id_imageView18;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The view under ivAppX is the one later stored as appIcon.
        int id_ivAppX = R.id.ivAppX;
        ImageView ivAppX = ViewBindings.findChildViewById(root, id_ivAppX);
        if (ivAppX == null) {
            id = id_ivAppX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_llDescX = R.id.llDescX;
        LinearLayout llDescX = ViewBindings.findChildViewById(root, id_llDescX);
        if (llDescX == null) {
            id = id_llDescX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_shimmer_view_container = R.id.shimmer_view_container;
        ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(root, id_shimmer_view_container);
        if (shimmerViewContainer == null) {
            id = id_shimmer_view_container;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_textView72 = R.id.textView72;
        TextView textView72 = ViewBindings.findChildViewById(root, id_textView72);
        if (textView72 == null) {
            id = id_textView72;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_textView73 = R.id.textView73;
        TextView textView73 = ViewBindings.findChildViewById(root, id_textView73);
        if (textView73 == null) {
            id = id_textView73;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The view under tvAppNameX is the one later stored as titleText.
        int id_tvAppNameX = R.id.tvAppNameX;
        TextView tvAppNameX = ViewBindings.findChildViewById(root, id_tvAppNameX);
        if (tvAppNameX == null) {
            id = id_tvAppNameX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_tvDescX = R.id.tvDescX;
        TextView tvDescX = ViewBindings.findChildViewById(root, id_tvDescX);
        if (tvDescX == null) {
            id = id_tvDescX;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_view10 = R.id.view10;
        View view10 = ViewBindings.findChildViewById(root, id_view10);
        if (view10 == null) {
            id = id_view10;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        int id_yesLayout = R.id.yesLayout;
        LinearLayout yesLayout = ViewBindings.findChildViewById(root, id_yesLayout);
        if (yesLayout == null) {
            id = id_yesLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Reached only after all fourteen lookups succeeded; the root is cast to ConstraintLayout,
        // so the layout's top-level view must be one.
        return new BottomSheetUnlockAppBinding((ConstraintLayout) root, adView, cancelLayout, cvAppX, imageView17, imageView18, ivAppX, llDescX, shimmerViewContainer, textView72, textView73, tvAppNameX, tvDescX, view10, yesLayout);
    }
}
