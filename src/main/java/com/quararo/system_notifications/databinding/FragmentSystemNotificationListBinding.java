/*
 * Binds fragment_system_notification_list: a LinearLayout root with a SwipeRefreshLayout, the
 * notification RecyclerView and an empty-state text. The inflate overloads inflate without
 * attaching, add the view to the parent only when asked, and then hand the view to bind, which
 * requires all three children.
 */
package com.quararo.system_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_system_notification_list: the system notification list. */
public final class FragmentSystemNotificationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvSystemNotifications;

  @NonNull
  public final TextView vEmpty;

  private FragmentSystemNotificationListBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvSystemNotifications, @NonNull TextView vEmpty) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvSystemNotifications = rvSystemNotifications;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.fragment_system_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id on the first view not
    // found; the order is swipeRefresh, rvSystemNotifications, vEmpty.
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rvSystemNotifications;
      RecyclerView rvSystemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvSystemNotifications == null) {
        break missingId;
      }
      id = R.id.vEmpty;
      TextView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }
      // Reached only when all three views exist; the root must also be a LinearLayout for the
      // cast.
      return new FragmentSystemNotificationListBinding((LinearLayout) rootView, swipeRefresh, rvSystemNotifications, vEmpty);
    }
    // getResourceName turns the id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
