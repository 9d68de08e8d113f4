/*
 * Binds the order_info_panel layout to its one required child, a PriceInfoView. inflate builds the
 * tree without letting the inflater attach it and optionally adds it to parent. It then passes the
 * root to bind, which finds the child by ID or throws.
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
import com.priravik.driver.feature.order.view.PriceInfoView;

/** View binding for layout order_info_panel: the old current order screen's order info. */
public final class OrderInfoPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PriceInfoView autoAssignPriceCardView;

  private OrderInfoPanelBinding(@NonNull LinearLayout rootView,
      @NonNull PriceInfoView autoAssignPriceCardView) {
    this.rootView = rootView;
    this.autoAssignPriceCardView = autoAssignPriceCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, even when not attached to, lets the root's layout attributes be turned into layout
    // params for that container.
    View root = inflater.inflate(R.layout.order_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoPanelBinding bind(@NonNull View rootView) {
    int id = R.id.autoAssignPriceCardView;
    // findChildViewById gives null when no descendant has this ID. The result is typed by
    // assignment, so a view with this ID that is not a PriceInfoView fails with ClassCastException
    // here instead.
    PriceInfoView autoAssignPriceCardView = ViewBindings.findChildViewById(rootView, id);
    if (autoAssignPriceCardView == null) {
      // The message names the missing view by its resource name, resolved from the root's
      // resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OrderInfoPanelBinding((LinearLayout) rootView, autoAssignPriceCardView);
  }
}
