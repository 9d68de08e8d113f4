/*
 * Binds the block that holds the request-order and cancel-request buttons. It has bind only, with
 * no inflate, so it always works on a view that already exists, such as the request view that
 * OrderDetailButtons finds.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_order_detail_request: request the order or cancel the request. */
public final class LayoutOrderDetailRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button requestOrder;

  @NonNull
  public final Button cancelRequest;

  private LayoutOrderDetailRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button requestOrder, @NonNull Button cancelRequest) {
    this.rootView = rootView;
    this.requestOrder = requestOrder;
    this.cancelRequest = cancelRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailRequestBinding bind(@NonNull View rootView) {
    // Both lookups run before the shared null check below.
    Button requestOrder = ViewBindings.findChildViewById(rootView, R.id.request_order);
    Button cancelRequest = ViewBindings.findChildViewById(rootView, R.id.cancel_request);
    // Whichever button is missing, the error is the same and names only the layout.
    if (requestOrder == null || cancelRequest == null) {
      throw new NullPointerException("Missing required view in layout layout_order_detail_request");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new LayoutOrderDetailRequestBinding((LinearLayout) rootView, requestOrder, cancelRequest);
  }
}
