/*
 * Binds the price-detail row that carries an icon. inflate creates the row and bind looks up icon,
 * amountText and typeText in that order under the LinearLayout root. The first id that cannot be
 * found ends the search, and bind throws NullPointerException with that id's resource name. A
 * returned binding therefore holds all three views.
 */
package com.priravik.screen.complete_order_impl.databinding;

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
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout item_price_detail_with_icon. */
public final class PriceDetailWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView typeText;

  private PriceDetailWithIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView amountText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.icon = icon;
    this.amountText = amountText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceDetailWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row's root rather than parent, so bind searches the right tree.
    // When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_price_detail_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceDetailWithIconBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the throw below, with id still set
    // to the missing view's id. For example, a layout lacking icon fails first on R.id.icon, even
    // if the text views are present.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new PriceDetailWithIconBinding((LinearLayout) rootView, icon, amountText, typeText);
    }
    // getResourceName turns the numeric id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
