/*
 * Binds the arrival notice layout: a FrameLayout holding the arrival button and a ControlGroup of
 * controls. It can inflate the layout itself or bind a view that already exists. bind checks the
 * button first and then the group.
 */
package com.priravik.databinding;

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
 * View binding for layout layout_arrival_notification: the map tab's arrival notice, the "I'm
 * arriving" button over the current order's controls (arrivalControls).
 */
public final class LayoutArrivalNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bArrivalNotification;

  /**
   * The ControlGroup is found like any other child and held as it is; the binding does not
   * configure it.
   */
  @NonNull
  public final ControlGroup arrivalControls;

  private LayoutArrivalNotificationBinding(@NonNull FrameLayout rootView,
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
  public static LayoutArrivalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_arrival_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrivalNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bArrivalNotification;
      // The button is looked up first, so a layout missing both views reports
      // bArrivalNotification.
      Button bArrivalNotification = ViewBindings.findChildViewById(rootView, id);
      if (bArrivalNotification == null) {
        break missingId;
      }
      id = R.id.arrivalControls;
      ControlGroup arrivalControls = ViewBindings.findChildViewById(rootView, id);
      if (arrivalControls == null) {
        break missingId;
      }
      // Reached only when both lookups succeed. The root must be a FrameLayout, or the cast
      // throws.
      return new LayoutArrivalNotificationBinding((FrameLayout) rootView, bArrivalNotification,
          arrivalControls);
    }
    // id still holds the id of the failed lookup, and its resource name becomes the end of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
