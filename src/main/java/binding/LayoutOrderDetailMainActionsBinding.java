/*
 * Binds the block with the actions-sheet button and the main-action button. It has bind only, with
 * no inflate, so it is bound from a view that already sits in a larger layout, as
 * OrderDetailButtons does with main_actions.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_order_detail_main_actions: the actions sheet and main action. */
public final class LayoutOrderDetailMainActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actions;

  @NonNull
  public final Button mainAction;

  private LayoutOrderDetailMainActionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button actions, @NonNull Button mainAction) {
    this.rootView = rootView;
    this.actions = actions;
    this.mainAction = mainAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailMainActionsBinding bind(@NonNull View rootView) {
    // Both buttons are looked up first and then checked together.
    Button actions = ViewBindings.findChildViewById(rootView, R.id.actions);
    Button mainAction = ViewBindings.findChildViewById(rootView, R.id.main_action);
    // The message does not say which of the two buttons is absent.
    if (actions == null || mainAction == null) {
      throw new NullPointerException("Missing required view in layout layout_order_detail_main_actions");
    }
    // The cast throws ClassCastException for a root that is not a LinearLayout.
    return new LayoutOrderDetailMainActionsBinding((LinearLayout) rootView, actions, mainAction);
  }
}
