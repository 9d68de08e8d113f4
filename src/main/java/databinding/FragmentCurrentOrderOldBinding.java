/*
 * Binds a screen built from three included panels under a LinearLayout root, each exposed as its
 * own binding type rather than as a plain view. bind finds each include's view in turn, binds it
 * at once with that include's bind method, and constructs this binding only when all three
 * succeed. A missing include ends bind with an exception naming its id.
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
 * View binding for layout fragment_current_order_old: the order info panel, the recommended orders
 * and the status panel (each an include).
 */
public final class FragmentCurrentOrderOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The panels are typed as bindings, so callers reach a panel's views through these fields
   * instead of through the include's root view.
   */
  @NonNull
  public final OrderInfoPanelBinding orderInfoPanel;

  @NonNull
  public final ArrivalNotificationBinding statusPanel;

  @NonNull
  public final IncludedLayoutBinding vOrdersRecommendationPanel;

  private FragmentCurrentOrderOldBinding(@NonNull LinearLayout rootView,
      @NonNull OrderInfoPanelBinding orderInfoPanel, @NonNull ArrivalNotificationBinding statusPanel,
      @NonNull IncludedLayoutBinding vOrdersRecommendationPanel) {
    this.rootView = rootView;
    this.orderInfoPanel = orderInfoPanel;
    this.statusPanel = statusPanel;
    this.vOrdersRecommendationPanel = vOrdersRecommendationPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentOrderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_current_order_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentOrderOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orderInfoPanel;
      View orderInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoPanel == null) {
        break missingId;
      }
      // orderInfoPanel is bound before statusPanel is searched, so a failure inside this nested
      // bind is raised first, even when statusPanel is also missing.
      OrderInfoPanelBinding binding_orderInfoPanel = OrderInfoPanelBinding.bind(orderInfoPanel);
      id = R.id.statusPanel;
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      ArrivalNotificationBinding binding_statusPanel = ArrivalNotificationBinding.bind(statusPanel);
      id = R.id.vOrdersRecommendationPanel;
      View vOrdersRecommendationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersRecommendationPanel == null) {
        break missingId;
      }
      IncludedLayoutBinding binding_vOrdersRecommendationPanel = IncludedLayoutBinding.bind(vOrdersRecommendationPanel);
      // The root is cast to LinearLayout last, after every include has bound.
      return new FragmentCurrentOrderOldBinding((LinearLayout) rootView, binding_orderInfoPanel,
          binding_statusPanel, binding_vOrdersRecommendationPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
