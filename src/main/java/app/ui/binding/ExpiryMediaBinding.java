/*
 * Gives typed access to the root and nine child views of the recycle-bin layout. inflate inflates
 * the layout with no parent and passes the root to bind. bind finds each child by id, stops at the
 * first absent one, and otherwise hands all nine to the constructor, which only stores them.
 * Several fields drop the trailing x their ids carry: actionButtons is found under actionButtonsx,
 * and contentLayout, emptyLayout and selectionBar follow the same pattern.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_expiry_media, the recycle bin.
 */
public final class ExpiryMediaBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It is also the view every lookup in bind searches under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final AppCompatButton btnHidex;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivBackx;

  @NonNull
  public final ImageView ivDeletex;

  @NonNull
  public final ImageView ivSelectAllx;

  @NonNull
  public final RecyclerView rvMediax;

  @NonNull
  public final LinearLayout selectionBar;

  /**
   * Arguments must follow this order. Three are LinearLayouts and three are ImageViews, so
   * swapping two of the same type, such as emptyLayout and selectionBar, would compile and
   * silently bind the wrong views.
   */
  public ExpiryMediaBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionButtons, @NonNull AppCompatButton btnHidex, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout emptyLayout, @NonNull ImageView ivBackx, @NonNull ImageView ivDeletex, @NonNull ImageView ivSelectAllx, @NonNull RecyclerView rvMediax, @NonNull LinearLayout selectionBar) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.btnHidex = btnHidex;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.ivBackx = ivBackx;
    this.ivDeletex = ivDeletex;
    this.ivSelectAllx = ivSelectAllx;
    this.rvMediax = rvMediax;
    this.selectionBar = selectionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiryMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no overload taking a parent here. A caller that needs parent LayoutParams or
    // attachment must inflate the layout itself and call bind.
    return bind(inflater.inflate(R.layout.activity_expiry_media, null, false));
  }

  @NonNull
  public static ExpiryMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing:
      // actionButtonsx is tested first and selectionBarx last.
      id = R.id.actionButtonsx;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }
      id = R.id.btnHidex;
      AppCompatButton btnHidex = ViewBindings.findChildViewById(rootView, id);
      if (btnHidex == null) {
        break missingId;
      }
      id = R.id.contentLayoutx;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.emptyLayoutx;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.ivBackx;
      ImageView ivBackx = ViewBindings.findChildViewById(rootView, id);
      if (ivBackx == null) {
        break missingId;
      }
      id = R.id.ivDeletex;
      ImageView ivDeletex = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletex == null) {
        break missingId;
      }
      id = R.id.ivSelectAllx;
      ImageView ivSelectAllx = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllx == null) {
        break missingId;
      }
      id = R.id.rvMediax;
      RecyclerView rvMediax = ViewBindings.findChildViewById(rootView, id);
      if (rvMediax == null) {
        break missingId;
      }
      id = R.id.selectionBarx;
      LinearLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }
      // Only reached when all nine lookups found a view. A root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new ExpiryMediaBinding((ConstraintLayout) rootView, actionButtons, btnHidex, contentLayout, emptyLayout, ivBackx, ivDeletex, ivSelectAllx, rvMediax, selectionBar);
    }
    // Builds the message from the resource name of the id left in id. For example, it names the
    // rvMediax id when the list is absent but all seven earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
