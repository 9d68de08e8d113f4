/*
 * Binds the order_list_header layout to its one required child, inlineButton. inflate creates the
 * tree, attaches it to parent only on request and hands the root to bind. bind finds the button or
 * throws NullPointerException naming the missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout order_list_header: the order list's auto-assign banner. */
public final class OrderListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button inlineButton;

  private OrderListHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button inlineButton) {
    this.rootView = rootView;
    this.inlineButton = inlineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the explicit addView below is the only
    // attach. Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.order_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.inlineButton;
    // Searches the root's descendants for the ID; null means the layout lacks it.
    Button inlineButton = ViewBindings.findChildViewById(rootView, id);
    if (inlineButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new OrderListHeaderBinding((LinearLayout) rootView, inlineButton);
  }
}
