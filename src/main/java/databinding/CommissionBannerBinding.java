/*
 * Wraps the menu_commission_banner layout: title and commission text views plus a nested warning
 * block bound by MenuCommissionWarningBinding. Both inflate overloads end in bind, which checks
 * title, then commission, then the warning include. It builds the binding only when all three
 * exist; otherwise it throws with the first missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout menu_commission_banner: the menu's commission banner: title, commission and its warning. */
public final class CommissionBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView commission;

  /**
   * Binding of the included warning block; callers reach the warning's views through its own
   * fields.
   */
  @NonNull
  public final MenuCommissionWarningBinding warning;

  private CommissionBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView commission, @NonNull MenuCommissionWarningBinding warning) {
    this.rootView = rootView;
    this.title = title;
    this.commission = commission;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommissionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommissionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching in this method's hands; a true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.menu_commission_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommissionBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.warning;
      View warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }
      // Built right after the lookup, so a failure inside the nested bind surfaces before this
      // binding exists.
      MenuCommissionWarningBinding binding_warning = MenuCommissionWarningBinding.bind(warning);

      // Throws ClassCastException unless the root is a LinearLayout.
      return new CommissionBannerBinding((LinearLayout) rootView, title, commission, binding_warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
