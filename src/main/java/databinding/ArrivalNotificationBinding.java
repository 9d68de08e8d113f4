package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.main.ControlGroup;

/**
 * View binding for layout layout_arrival_notification: the "I'm arriving" button shown near the
 * pickup, over the current order's controls.
 */
public final class ArrivalNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bArrivalNotification;

  @NonNull
  public final ControlGroup arrivalControls;

  private ArrivalNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull Button bArrivalNotification, @NonNull ControlGroup arrivalControls) {
    this.rootView = rootView;
    this.bArrivalNotification = bArrivalNotification;
    this.arrivalControls = arrivalControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrivalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_arrival_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrivalNotificationBinding bind(@NonNull View rootView) {
    int id = R.id.bArrivalNotification;
    Button bArrivalNotification = ViewBindings.findChildViewById(rootView, id);
    if (bArrivalNotification == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.arrivalControls;
    ControlGroup arrivalControls = ViewBindings.findChildViewById(rootView, id);
    if (arrivalControls == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ArrivalNotificationBinding((FrameLayout) rootView, bArrivalNotification,
        arrivalControls);
  }
}
