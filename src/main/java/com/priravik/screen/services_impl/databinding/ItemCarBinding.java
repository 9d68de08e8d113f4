/*
 * Holds direct references to the four child views of the item_car row, whose root is a
 * LinearLayout. Either inflate overload creates the view tree and passes it to bind, which looks
 * up each child by id and stops with an exception if one is absent. A caller that already has the
 * row view, such as a reused list item, can call bind directly. The fields are final and set once
 * in the private constructor, so a binding always describes one fixed view tree.
 */
package com.priravik.screen.services_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_car: a car of the organization: icon, name, number line and status. */
public final class ItemCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView itemSubInfo;

  @NonNull
  public final TextView carStatus;

  private ItemCarBinding(@NonNull LinearLayout rootView, @NonNull ImageView carIcon, @NonNull TextView carName, @NonNull TextView itemSubInfo, @NonNull TextView carStatus) {
    this.rootView = rootView;
    this.carIcon = carIcon;
    this.carName = carName;
    this.itemSubInfo = itemSubInfo;
    this.carStatus = carStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the item root itself rather than
    // parent. parent still supplies layout params, and any attaching is done separately below so
    // bind always receives the new row.
    View root = inflater.inflate(R.layout.item_car, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }
      id = R.id.carName;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }
      id = R.id.itemSubInfo;
      TextView itemSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemSubInfo == null) {
        break missingId;
      }
      id = R.id.carStatus;
      TextView carStatus = ViewBindings.findChildViewById(rootView, id);
      if (carStatus == null) {
        break missingId;
      }
      return new ItemCarBinding((LinearLayout) rootView, carIcon, carName, itemSubInfo, carStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
