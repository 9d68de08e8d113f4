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

/** View binding for layout order_actions: the shared intercity order's action buttons. */
public final class OrderActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrderActionsButtonsBinding actions;

  private OrderActionsBinding(@NonNull LinearLayout rootView,
      @NonNull OrderActionsButtonsBinding actions) {
    this.rootView = rootView;
    this.actions = actions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActionsBinding bind(@NonNull View rootView) {
    View actions = ViewBindings.findChildViewById(rootView, R.id.actions);
    if (actions == null) {
      throw new NullPointerException("Missing required view in layout order_actions");
    }
    return new OrderActionsBinding((LinearLayout) rootView, OrderActionsButtonsBinding.bind(actions));
  }
}
