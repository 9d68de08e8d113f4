/*
 * Binds complete_order_options_section, a LinearLayout section with an options RecyclerView, a
 * confirm-code view, two price containers and a divider. It offers only the three-argument
 * inflate; ActivityCompleteOrderBinding instead reaches it through bind on an already inflated
 * view found by id. bind checks the five children in order and throws a NullPointerException
 * naming the first missing one.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.complete_order_impl.R;
import com.quararo.complete_order.ConfirmCodeView;

/** View binding for layout complete_order_options_section. */
public final class CompleteOrderOptionsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView orderOptions;

  /**
   * The lookup's generic result is assigned to this custom view type, so a view with this id of
   * another class throws ClassCastException at that assignment in bind.
   */
  @NonNull
  public final ConfirmCodeView vConfirmCode;

  @NonNull
  public final LinearLayout servicesPrices;

  @NonNull
  public final LinearLayout pricesContainer;

  @NonNull
  public final View pricesDivider;

  private CompleteOrderOptionsSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView orderOptions, @NonNull ConfirmCodeView vConfirmCode, @NonNull LinearLayout servicesPrices, @NonNull LinearLayout pricesContainer, @NonNull View pricesDivider) {
    this.rootView = rootView;
    this.orderOptions = orderOptions;
    this.vConfirmCode = vConfirmCode;
    this.servicesPrices = servicesPrices;
    this.pricesContainer = pricesContainer;
    this.pricesDivider = pricesDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteOrderOptionsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no one-argument overload here, so a caller wanting no parent passes null and false
    // explicitly; with a parent, attachToRoot stays false so the section's own root is returned.
    View root = inflater.inflate(R.layout.complete_order_options_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteOrderOptionsSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the message after the block names exactly the view that was
    // missing; a missing pricesDivider, for example, is reported only after the four earlier views
    // were found.
    missingId: {
      id = R.id.orderOptions;
      RecyclerView orderOptions = ViewBindings.findChildViewById(rootView, id);
      if (orderOptions == null) {
        break missingId;
      }

      id = R.id.vConfirmCode;
      ConfirmCodeView vConfirmCode = ViewBindings.findChildViewById(rootView, id);
      if (vConfirmCode == null) {
        break missingId;
      }

      id = R.id.servicesPrices;
      LinearLayout servicesPrices = ViewBindings.findChildViewById(rootView, id);
      if (servicesPrices == null) {
        break missingId;
      }

      id = R.id.pricesContainer;
      LinearLayout pricesContainer = ViewBindings.findChildViewById(rootView, id);
      if (pricesContainer == null) {
        break missingId;
      }

      id = R.id.pricesDivider;
      View pricesDivider = ViewBindings.findChildViewById(rootView, id);
      if (pricesDivider == null) {
        break missingId;
      }

      return new CompleteOrderOptionsSectionBinding((LinearLayout) rootView, orderOptions, vConfirmCode, servicesPrices, pricesContainer, pricesDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
