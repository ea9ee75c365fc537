/*
 * Gives typed access to the notification list screen's back icon, list and clear-all text. inflate
 * builds the layout and passes its root to bind, and callers that already have the tree can call
 * bind directly. bind finds the three views by id and either returns the binding or throws, naming
 * the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zennolix.applocker.lockapps.password.locker.R;

/**
 * Binding for activity_notification_lock: the locked notifications list with its clear-all action.
 */
public final class NotificationLockBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackX;

  @NonNull
  public final RecyclerView rvNotificationsX;

  @NonNull
  public final TextView tvClearAllX;

  public NotificationLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackX,
      @NonNull RecyclerView rvNotificationsX,
      @NonNull TextView tvClearAllX) {
    this.rootView = rootView;
    this.ivBackX = ivBackX;
    this.rvNotificationsX = rvNotificationsX;
    this.tvClearAllX = tvClearAllX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static NotificationLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that root is the layout's own top view; attaching to parent would
    // make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_notification_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up by id; a missing one aborts with a NullPointerException that names it.
   */
  @NonNull
  public static NotificationLockBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ivBackX;
      ImageView ivBackX = ViewBindings.findChildViewById(rootView, id);
      if (ivBackX == null) {
        break missingId;
      }

      id = R.id.rvNotificationsX;
      RecyclerView rvNotificationsX = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationsX == null) {
        break missingId;
      }

      id = R.id.tvClearAllX;
      TextView tvClearAllX = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllX == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new NotificationLockBinding((ConstraintLayout) rootView, ivBackX, rvNotificationsX, tvClearAllX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
