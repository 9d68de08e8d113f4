/*
 * Wraps the money transfer to driver screen and exposes its four input and action views as final
 * fields. inflate builds the tree from activity_money_transfer_to_driver. bind then looks up
 * spinner, etLogin, etData and actionButton in that order, and the constructor runs only once all
 * four are found. A missing view ends in a NullPointerException naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** View binding for layout activity_money_transfer_to_driver: the paying organization, the recipient's login, the sum and the send button. */
public final class ActivityMoneyTransferToDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final FormatEditText etLogin;

  @NonNull
  public final FormatEditText etData;

  @NonNull
  public final Button actionButton;

  private ActivityMoneyTransferToDriverBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner, @NonNull FormatEditText etLogin, @NonNull FormatEditText etData, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.etLogin = etLogin;
    this.etData = etData;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params come from no container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityMoneyTransferToDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyTransferToDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_money_transfer_to_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyTransferToDriverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns the first match it meets under the root, so if the ID spinner
      // were used twice in this tree, which one is bound would depend on layout order.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.etLogin;
      FormatEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etData;
      FormatEditText etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or
      // this throws ClassCastException.
      return new ActivityMoneyTransferToDriverBinding((LinearLayout) rootView, spinner, etLogin, etData, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
