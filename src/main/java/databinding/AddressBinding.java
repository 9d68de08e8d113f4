/*
 * Binds one card: a MaterialCardView root holding three TextViews, an ImageView and a divider
 * view. bind looks up all five children in order and fails with the first missing ID's name. The
 * class name does not follow the layout name item_recommendation_order, so searching by layout
 * name will not find this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.priravik.driver.R;

/** View binding for layout item_recommendation_order: a recommended order's price and first and last addresses. */
public final class AddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Kept as a plain View, so any view type under R.id.addressesDivider satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View addressesDivider;

  @NonNull
  public final ImageView ivLastAddressIcon;

  @NonNull
  public final TextView tvFirstAddress;

  @NonNull
  public final TextView tvLastAddress;

  @NonNull
  public final TextView tvPrice;

  private AddressBinding(@NonNull MaterialCardView rootView, @NonNull View addressesDivider, @NonNull ImageView ivLastAddressIcon, @NonNull TextView tvFirstAddress, @NonNull TextView tvLastAddress, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.addressesDivider = addressesDivider;
    this.ivLastAddressIcon = ivLastAddressIcon;
    this.tvFirstAddress = tvFirstAddress;
    this.tvLastAddress = tvLastAddress;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout params from a container. Pass the intended parent
    // with attachToParent false to get them while still leaving the attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommendation_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addressesDivider;
      View addressesDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressesDivider == null) {
        break missingId;
      }

      id = R.id.ivLastAddressIcon;
      ImageView ivLastAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLastAddressIcon == null) {
        break missingId;
      }

      id = R.id.tvFirstAddress;
      TextView tvFirstAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAddress == null) {
        break missingId;
      }

      id = R.id.tvLastAddress;
      TextView tvLastAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLastAddress == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, after all five
      // children have been found.
      return new AddressBinding((MaterialCardView) rootView, addressesDivider, ivLastAddressIcon, tvFirstAddress, tvLastAddress, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
