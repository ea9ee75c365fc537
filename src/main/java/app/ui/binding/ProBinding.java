/*
 * Inflates the premium screen and wraps its root coordinator and ten child views. inflate looks
 * the ids up in a loop over one array, stopping at the first absent id, then casts each slot to
 * the type the constructor expects. The array order is the contract: slot n of ids must match both
 * the cast at index n and constructor argument n+2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * The premium screen (activity_pro): the three plans with their prices, the buy and close buttons,
 * the policy links and the bottom bar and coordinator the snackbars sit on.
 */
public final class ProBinding implements ViewBinding {
    /**
     * Also serves as the root that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConstraintLayout btm;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout yearlyPlan;

    @NonNull
    public final ConstraintLayout monthlyPlan;

    @NonNull
    public final ConstraintLayout lifetimePlan;

    @NonNull
    public final TextView yearlyPrice;

    @NonNull
    public final TextView monthlyPrice;

    @NonNull
    public final TextView lifetimePrice;

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final TextView policyText;

    public ProBinding(@NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout btm,
            @NonNull ImageView closeButton, @NonNull ConstraintLayout yearlyPlan,
            @NonNull ConstraintLayout monthlyPlan, @NonNull ConstraintLayout lifetimePlan,
            @NonNull TextView yearlyPrice, @NonNull TextView monthlyPrice, @NonNull TextView lifetimePrice,
            @NonNull AppCompatButton continueButton, @NonNull TextView policyText) {
        this.coordinator = coordinator;
        this.btm = btm;
        this.closeButton = closeButton;
        this.yearlyPlan = yearlyPlan;
        this.monthlyPlan = monthlyPlan;
        this.lifetimePlan = lifetimePlan;
        this.yearlyPrice = yearlyPrice;
        this.monthlyPrice = monthlyPrice;
        this.lifetimePrice = lifetimePrice;
        this.continueButton = continueButton;
        this.policyText = policyText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return coordinator;
    }

    @NonNull
    public static ProBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_ attributes are not applied until the
        // caller places it; this class has no overload that takes a parent.
        View root = inflater.inflate(R.layout.activity_pro, null, false);
        // Order matters: index 0 (btmX) becomes btm and index 9 (tvPolicyX) becomes policyText.
        // Inserting an id shifts every later index, and the casts below must shift with it.
        int[] ids = {R.id.btmX, R.id.ivCloseX, R.id.yearlyPlanX, R.id.monthlyPlanX, R.id.lifetimePlanX,
                R.id.tvYearlyPriceX, R.id.tvMonthlyPriceX, R.id.tvLifetimePriceX, R.id.btnContinueX, R.id.tvPolicyX};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Checked inside the loop, so when two ids are missing, only the one earlier in the
            // array is reported.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // A view whose type differs from its cast fails with ClassCastException rather than the
        // missing-view message; for example, a plain Button at index 8 does not pass the
        // AppCompatButton cast. The root must likewise be a CoordinatorLayout.
        return new ProBinding((CoordinatorLayout) root, (ConstraintLayout) views[0], (ImageView) views[1],
                (ConstraintLayout) views[2], (ConstraintLayout) views[3], (ConstraintLayout) views[4],
                (TextView) views[5], (TextView) views[6], (TextView) views[7], (AppCompatButton) views[8],
                (TextView) views[9]);
    }
}
