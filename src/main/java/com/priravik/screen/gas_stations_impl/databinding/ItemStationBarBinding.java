/*
 * Binds a station card layout with four TextViews under a LinearLayout root: titleText,
 * addressText, distanceText and fuelText. inflate creates the card and passes its root to bind.
 * bind looks up the four texts in that order and throws NullPointerException naming the first
 * missing id, so a built binding holds all four.
 */
package com.priravik.screen.gas_stations_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_station_bar: a station card (name, address, distance, fuels). */
public final class ItemStationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView fuelText;

  private ItemStationBarBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView addressText, @NonNull TextView distanceText, @NonNull TextView fuelText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.fuelText = fuelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the card root rather than parent, so bind searches the card.
    // addView is called only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_station_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first absent view. For example, a
    // card lacking distanceText and fuelText reports R.id.distanceText, because it is checked
    // first.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.fuelText;
      TextView fuelText = ViewBindings.findChildViewById(rootView, id);
      if (fuelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemStationBarBinding((LinearLayout) rootView, titleText, addressText, distanceText, fuelText);
    }
    // getResourceName converts the id into package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
