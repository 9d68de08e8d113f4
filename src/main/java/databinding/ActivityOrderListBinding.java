/*
 * Binds the order list screen, mixing plain views with two nested bindings. bind finds the header
 * and the recommendation panel as plain Views and wraps each with its own binding's bind. It
 * stores those child bindings in headerBinding and vOrdersRecommendationPanel, while the button
 * and the RecyclerView are kept as views. Lookups run in a fixed order and stop at the first
 * missing ID, whose resource name ends up in the thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_order_list: the orders of one zone or group. */
public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrderListHeaderBinding headerBinding;

  @NonNull
  public final Button newOrdersButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludedLayoutBinding vOrdersRecommendationPanel;

  private ActivityOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull OrderListHeaderBinding headerBinding, @NonNull Button newOrdersButton,
      @NonNull RecyclerView recyclerView, @NonNull IncludedLayoutBinding vOrdersRecommendationPanel) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.newOrdersButton = newOrdersButton;
    this.recyclerView = recyclerView;
    this.vOrdersRecommendationPanel = vOrdersRecommendationPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBinding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header's child binding is created before the button is even looked up, so any failure
      // inside OrderListHeaderBinding.bind surfaces before later IDs are checked.
      OrderListHeaderBinding binding_headerBinding = OrderListHeaderBinding.bind(headerBinding);
      id = R.id.newOrdersButton;
      Button newOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (newOrdersButton == null) {
        break missingId;
      }
      // The same R.id.recyclerView is used by the filters list layout too. Since lookups start
      // from this root, an ID only needs to be unique within each inflated tree.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.vOrdersRecommendationPanel;
      View vOrdersRecommendationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersRecommendationPanel == null) {
        break missingId;
      }
      // As with the header, the panel view is wrapped by IncludedLayoutBinding.bind only after the
      // null check, and anything that call throws passes straight out of this method.
      IncludedLayoutBinding binding_vOrdersRecommendationPanel = IncludedLayoutBinding.bind(vOrdersRecommendationPanel);
      return new ActivityOrderListBinding((LinearLayout) rootView, binding_headerBinding,
          newOrdersButton, recyclerView, binding_vOrdersRecommendationPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
