/*
 * Binds the cash-out token layout: inflate builds it, and bind looks up the close button, the
 * token text, the QR image and the remaining-time text, in that order, under the root. Each is
 * kept in a final field, so the binding needs no later setup. A missing view makes bind throw a
 * NullPointerException naming its id; a root that is not a LinearLayout fails the cast.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_cash_out_calsavo_token: the cash-out token dialog (token, its QR code, time left). */
public final class FragmentCashOutCalsavoTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView tokenView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView remainingTimeView;

  private FragmentCashOutCalsavoTokenBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull TextView tokenView, @NonNull ImageView qrImageView, @NonNull TextView remainingTimeView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tokenView = tokenView;
    this.qrImageView = qrImageView;
    this.remainingTimeView = remainingTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashOutCalsavoTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashOutCalsavoTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true the view is added to parent here,
    // so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_cash_out_calsavo_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashOutCalsavoTokenBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; with the close button and the token text present but no QR
    // image, the message names qrImageView.
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tokenView;
      TextView tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.remainingTimeView;
      TextView remainingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and each of the four views was checked for
      // null above.
      return new FragmentCashOutCalsavoTokenBinding((LinearLayout) rootView, closeButton, tokenView, qrImageView,
          remainingTimeView);
    }
    // getResourceName gives the full name, package, type and entry, of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
