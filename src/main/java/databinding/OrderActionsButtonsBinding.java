package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout order_actions_buttons: the order actions' primary and more buttons. */
public final class OrderActionsButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button primary;

  @NonNull
  public final Button more;

  private OrderActionsButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button primary,
      @NonNull Button more) {
    this.rootView = rootView;
    this.primary = primary;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionsButtonsBinding bind(@NonNull View rootView) {
    Button primary = ViewBindings.findChildViewById(rootView, R.id.primary);
    Button more = ViewBindings.findChildViewById(rootView, R.id.more);
    if (primary == null || more == null) {
      throw new NullPointerException("Missing required view in layout order_actions_buttons");
    }
    return new OrderActionsButtonsBinding((LinearLayout) rootView, primary, more);
  }
}
