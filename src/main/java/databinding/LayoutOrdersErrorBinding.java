/*
 * Wraps an already-built layout_orders_error view: there is no inflate method, so callers inflate
 * or include the layout themselves and pass its root to bind. bind requires textError, then
 * buttonRetry, and casts the root to LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_orders_error: an error text with a retry button. */
public final class LayoutOrdersErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Button buttonRetry;

  private LayoutOrdersErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView textError, @NonNull Button buttonRetry) {
    this.rootView = rootView;
    this.textError = textError;
    this.buttonRetry = buttonRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrdersErrorBinding bind(@NonNull View rootView) {
    int id;
    // When both children are missing, the break at textError comes first, so the message names
    // textError.
    missingId: {
      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }
      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutOrdersErrorBinding((LinearLayout) rootView, textError, buttonRetry);
    }
    // getResourceName turns the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
