/*
 * Binds the two buttons of the order_actions_buttons layout. It has no inflate method, so it is
 * reached only through bind on an existing view, such as the include that OrderActionsBinding
 * finds. The lookups run more first, then primary, and the first one absent ends the search.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout order_actions_buttons: the order actions control's main and more buttons. */
public final class OrderActionsButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button more;

  @NonNull
  public final Button primary;

  private OrderActionsButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button more,
      @NonNull Button primary) {
    this.rootView = rootView;
    this.more = more;
    this.primary = primary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionsButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's ID, which the message after the block
    // reports.
    missingId: {
      id = R.id.more;
      Button more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }
      id = R.id.primary;
      Button primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException if the bound view is of another
      // type.
      return new OrderActionsButtonsBinding((LinearLayout) rootView, more, primary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
