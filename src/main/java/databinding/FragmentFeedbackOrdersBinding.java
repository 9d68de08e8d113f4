/*
 * Gives typed access to the orders layout's LinearLayout root, its swipe-to-refresh container, its
 * RecyclerView and a nested binding over its error section. A caller inflates or binds once and
 * then works through these final fields; bind checks each id in turn and throws for the first one
 * that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_feedback_orders: the completed orders a feedback can be about. */
public final class FragmentFeedbackOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the child found by R.id.layoutError, not a view; that section's own
   * views are reached through its fields.
   */
  @NonNull
  public final LayoutOrdersErrorBinding layoutError;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvOrders;

  private FragmentFeedbackOrdersBinding(@NonNull LinearLayout rootView, @NonNull LayoutOrdersErrorBinding layoutError, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvOrders) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.swipeRefresh = swipeRefresh;
    this.rvOrders = rvOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent only borrows its layout params; a true attachToParent adds the view
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_feedback_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutError;
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups, so it is built even in a run that
      // then throws for swipeRefresh or rvOrders.
      LayoutOrdersErrorBinding layoutError = LayoutOrdersErrorBinding.bind(layoutErrorView);
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }
      return new FragmentFeedbackOrdersBinding((LinearLayout) rootView, layoutError, swipeRefresh, rvOrders);
    }
    // Reached only by a break: the id left from the failed lookup is turned into its resource
    // name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
