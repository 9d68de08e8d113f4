/*
 * Binds the screen for sending money to a client: a LinearLayout root with a content container, a
 * FormatEditText and a button. bind looks the three views up in order and throws with the resource
 * name of the first one it cannot find. Both inflate overloads end in bind.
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
import com.priravik.driver.widget.edittext.FormatEditText;

/** View binding for layout activity_money_transfer_to_client: the sum field and its confirm button. */
public final class ActivityMoneyTransferToClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as FormatEditText, so the view under R.id.sumInput must be that class or a subclass. A
   * plain EditText would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FormatEditText sumInput;

  private ActivityMoneyTransferToClientBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout content,
      @NonNull FormatEditText sumInput) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.content = content;
    this.sumInput = sumInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyTransferToClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyTransferToClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The root is added to the parent
    // only by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_money_transfer_to_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyTransferToClientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sumInput;
      FormatEditText sumInput = ViewBindings.findChildViewById(rootView, id);
      if (sumInput == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, separate from the
      // content container found above.
      return new ActivityMoneyTransferToClientBinding((LinearLayout) rootView, confirmButton,
          content, sumInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
