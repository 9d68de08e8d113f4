/*
 * Binds menu_calsavo_wallet_buttons: a root LinearLayout with an icon and a button for cash-out
 * and another pair for top-up. It can be inflated on its own through the two inflate overloads.
 * KasproWalletMenuBinding.bind also calls bind directly on its balanceButtons child. Either way,
 * bind checks all four children before a binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout menu_calsavo_wallet_buttons: the wallet's cash-out and top-up buttons. */
public final class MenuCalsavoWalletButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCashOut;

  @NonNull
  public final Button bCashOut;

  @NonNull
  public final ImageView ivTopUp;

  @NonNull
  public final Button bTopUp;

  private MenuCalsavoWalletButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCashOut, @NonNull Button bCashOut, @NonNull ImageView ivTopUp, @NonNull Button bTopUp) {
    this.rootView = rootView;
    this.ivCashOut = ivCashOut;
    this.bCashOut = bCashOut;
    this.ivTopUp = ivTopUp;
    this.bTopUp = bTopUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCalsavoWalletButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent; the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCalsavoWalletButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; addView runs only on request and then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.menu_calsavo_wallet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCalsavoWalletButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivCashOut, bCashOut, ivTopUp, bTopUp. If ivTopUp is missing, bTopUp is not
    // checked and the message names ivTopUp. When nested in the wallet menu, that error surfaces
    // from the wallet menu's bind.
    missingId: {
      id = R.id.ivCashOut;
      ImageView ivCashOut = ViewBindings.findChildViewById(rootView, id);
      if (ivCashOut == null) {
        break missingId;
      }

      id = R.id.bCashOut;
      Button bCashOut = ViewBindings.findChildViewById(rootView, id);
      if (bCashOut == null) {
        break missingId;
      }

      id = R.id.ivTopUp;
      ImageView ivTopUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTopUp == null) {
        break missingId;
      }

      id = R.id.bTopUp;
      Button bTopUp = ViewBindings.findChildViewById(rootView, id);
      if (bTopUp == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a balanceButtons child of another type
      // throws ClassCastException here.
      return new MenuCalsavoWalletButtonsBinding((LinearLayout) rootView, ivCashOut, bCashOut, ivTopUp, bTopUp);
    }
    // The message gives the resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
