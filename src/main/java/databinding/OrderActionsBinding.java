/*
 * Binds the order_actions layout, a FrameLayout whose single required child is the included
 * buttons row. inflate builds the tree and calls bind, which finds that child by ID. bind then
 * binds the child in turn through OrderActionsButtonsBinding, so a button missing inside the row
 * fails there rather than here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout order_actions: the order actions control's buttons row (an include). */
public final class OrderActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OrderActionsButtonsBinding actions;

  private OrderActionsBinding(@NonNull FrameLayout rootView,
      @NonNull OrderActionsButtonsBinding actions) {
    this.rootView = rootView;
    this.actions = actions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActionsBinding bind(@NonNull View rootView) {
    int id = R.id.actions;
    // Looked up as a plain View because it is the root of the included layout, which is bound
    // separately below.
    View actions = ViewBindings.findChildViewById(rootView, id);
    if (actions == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The nested bind expects the include's root to be a LinearLayout holding the more and primary
    // buttons.
    return new OrderActionsBinding((FrameLayout) rootView, OrderActionsButtonsBinding.bind(actions));
  }
}
