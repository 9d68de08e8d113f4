/*
 * Wraps the fragment_current_order layout, whose three bound children are includes, each bound by
 * its own binding class: CurrentOrderDetailsBinding, StatusPanelBinding and IncludedLayoutBinding.
 * bind finds each include's root by id and binds it before moving on, so a nested failure stops
 * the walk with that class's exception. Only the three-argument inflate exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/**
 * View binding for layout fragment_current_order: the order's details, the recommended orders
 * and the status panel (each an include).
 */
public final class CurrentOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding, not the included view; the view is reachable through the nested
   * binding's getRoot.
   */
  @NonNull
  public final CurrentOrderDetailsBinding orderDetails;

  @NonNull
  public final StatusPanelBinding statusPanel;

  @NonNull
  public final IncludedLayoutBinding vOrdersRecommendationPanel;

  private CurrentOrderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CurrentOrderDetailsBinding orderDetails, @NonNull StatusPanelBinding statusPanel,
      @NonNull IncludedLayoutBinding vOrdersRecommendationPanel) {
    this.rootView = rootView;
    this.orderDetails = orderDetails;
    this.statusPanel = statusPanel;
    this.vOrdersRecommendationPanel = vOrdersRecommendationPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_current_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentOrderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orderDetails;
      View orderDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderDetails == null) {
        break missingId;
      }
      // Binding the details include checks its own five views; a missing one throws from
      // CurrentOrderDetailsBinding with that view's id, before statusPanel is looked up.
      CurrentOrderDetailsBinding binding_orderDetails = CurrentOrderDetailsBinding.bind(orderDetails);
      id = R.id.statusPanel;
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      // Exceptions from StatusPanelBinding.bind pass through unchanged.
      StatusPanelBinding binding_statusPanel = StatusPanelBinding.bind(statusPanel);
      id = R.id.vOrdersRecommendationPanel;
      View vOrdersRecommendationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersRecommendationPanel == null) {
        break missingId;
      }
      IncludedLayoutBinding binding_vOrdersRecommendationPanel = IncludedLayoutBinding.bind(vOrdersRecommendationPanel);
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new CurrentOrderFragmentBinding((LinearLayout) rootView, binding_orderDetails,
          binding_statusPanel, binding_vOrdersRecommendationPanel);
    }
    // Reached only when one of the three include roots is absent by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
