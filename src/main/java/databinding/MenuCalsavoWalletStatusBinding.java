/*
 * Binds menu_calsavo_wallet_status: an error-info ImageView and two TextViews, one for the plain
 * status and one for the error status, under a root LinearLayout. Besides standalone inflation,
 * KasproWalletMenuBinding.bind calls bind on its status child. The binding only holds the views;
 * which text or icon is shown is left to callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout menu_calsavo_wallet_status: the wallet's status line, plain or as an error. */
public final class MenuCalsavoWalletStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorInfo;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final TextView tvErrorStatusText;

  /**
   * The constructor is private, so every instance comes from bind with all three views present.
   */
  private MenuCalsavoWalletStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivErrorInfo, @NonNull TextView tvStatusText, @NonNull TextView tvErrorStatusText) {
    this.rootView = rootView;
    this.ivErrorInfo = ivErrorInfo;
    this.tvStatusText = tvStatusText;
    this.tvErrorStatusText = tvErrorStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCalsavoWalletStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the status line stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCalsavoWalletStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root; the optional addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_calsavo_wallet_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCalsavoWalletStatusBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is ivErrorInfo, tvStatusText, tvErrorStatusText. With only
    // tvErrorStatusText missing, the first two succeed and the message names tvErrorStatusText.
    missingId: {
      id = R.id.ivErrorInfo;
      ImageView ivErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.id.tvErrorStatusText;
      TextView tvErrorStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a status child of another type throws here.
      return new MenuCalsavoWalletStatusBinding((LinearLayout) rootView, ivErrorInfo, tvStatusText, tvErrorStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
