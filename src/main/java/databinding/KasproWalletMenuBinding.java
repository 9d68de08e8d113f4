/*
 * Binds the menu_calsavo_wallet layout: a root LinearLayout, its buttons and texts, and two nested
 * bindings for the status and button sub-layouts. Both inflate overloads create the view
 * unattached, add it to the parent only on request, and then call bind. bind looks up each id in a
 * fixed order and builds the binding only after every lookup succeeds. If any view is absent, it
 * throws at once and no partial binding exists.
 */
package databinding;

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

/** View binding for layout menu_calsavo_wallet: the menu's wallet card: balance, id, status and its buttons. */
public final class KasproWalletMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final Button bId;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView saldoText;

  /**
   * Built by MenuCalsavoWalletStatusBinding.bind from the child with id status, so its fields come
   * from that sub-layout and not from this root.
   */
  @NonNull
  public final MenuCalsavoWalletStatusBinding status;

  /**
   * Built the same way from the balanceButtons child; the cash-out and top-up views are reached
   * through this nested binding.
   */
  @NonNull
  public final MenuCalsavoWalletButtonsBinding balanceButtons;

  @NonNull
  public final Button bUpgrade;

  @NonNull
  public final Button bSupport;

  private KasproWalletMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText, @NonNull Button bId, @NonNull ImageView ivRefresh, @NonNull TextView saldoText, @NonNull MenuCalsavoWalletStatusBinding status, @NonNull MenuCalsavoWalletButtonsBinding balanceButtons, @NonNull Button bUpgrade, @NonNull Button bSupport) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.bId = bId;
    this.ivRefresh = ivRefresh;
    this.saldoText = saldoText;
    this.status = status;
    this.balanceButtons = balanceButtons;
    this.bUpgrade = bUpgrade;
    this.bSupport = bSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KasproWalletMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KasproWalletMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; addView below does the attaching,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_calsavo_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KasproWalletMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first view
    // not found. For example, if bUpgrade is missing, bSupport is never looked up and the error
    // names bUpgrade.
    missingId: {
      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.bId;
      Button bId = ViewBindings.findChildViewById(rootView, id);
      if (bId == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.saldoText;
      TextView saldoText = ViewBindings.findChildViewById(rootView, id);
      if (saldoText == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a missing view inside the status
      // sub-layout throws from that binding's own check first.
      MenuCalsavoWalletStatusBinding binding_status = MenuCalsavoWalletStatusBinding.bind(status);

      id = R.id.balanceButtons;
      View balanceButtons = ViewBindings.findChildViewById(rootView, id);
      if (balanceButtons == null) {
        break missingId;
      }
      MenuCalsavoWalletButtonsBinding binding_balanceButtons = MenuCalsavoWalletButtonsBinding.bind(balanceButtons);

      id = R.id.bUpgrade;
      Button bUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (bUpgrade == null) {
        break missingId;
      }

      id = R.id.bSupport;
      Button bSupport = ViewBindings.findChildViewById(rootView, id);
      if (bSupport == null) {
        break missingId;
      }

      return new KasproWalletMenuBinding((LinearLayout) rootView, balanceText, bId, ivRefresh, saldoText, binding_status, binding_balanceButtons, bUpgrade, bSupport);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
