/*
 * Binds the arrival_notification layout, a LinearLayoutCompat root with a Button and a
 * ControlGroup. Unlike the other bindings here, it offers only the three-argument inflate, so
 * callers always name a parent and whether to attach. bind needs both views and otherwise throws
 * with the missing one's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.main.ControlGroup;

/**
 * View binding for layout arrival_notification: the old current order screen's status panel, the
 * order's controls (statusView) over the "I'm arriving" button.
 */
public final class ArrivalNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button bArrivalNotification;

  /**
   * Typed as ControlGroup, so the view under R.id.statusView must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ControlGroup statusView;

  private ArrivalNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button bArrivalNotification, @NonNull ControlGroup statusView) {
    this.rootView = rootView;
    this.bArrivalNotification = bArrivalNotification;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrivalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. When it is true, the root is appended with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.arrival_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrivalNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bArrivalNotification;
      Button bArrivalNotification = ViewBindings.findChildViewById(rootView, id);
      if (bArrivalNotification == null) {
        break missingId;
      }
      id = R.id.statusView;
      ControlGroup statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      // The root cast needs a LinearLayoutCompat; a plain LinearLayout at the top of the layout
      // would throw ClassCastException here.
      return new ArrivalNotificationBinding((LinearLayoutCompat) rootView, bArrivalNotification,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
