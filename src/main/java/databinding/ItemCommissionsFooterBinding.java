/*
 * Wraps the item_commissions_footer layout, whose FrameLayout root contains a nested layout with
 * id layoutWarning. bind finds that view and wraps it with LayoutCommissionWarningBinding.bind, so
 * callers reach the nested layout's views through layoutWarning.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_commissions_footer: the warning under the commissions. */
public final class ItemCommissionsFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutCommissionWarningBinding layoutWarning;

  private ItemCommissionsFooterBinding(@NonNull FrameLayout rootView, @NonNull LayoutCommissionWarningBinding layoutWarning) {
    this.rootView = rootView;
    this.layoutWarning = layoutWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root that bind casts; addView
    // attaches it when asked.
    View root = inflater.inflate(R.layout.item_commissions_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionsFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutWarning;
      // Fetched as a plain View and then passed to LayoutCommissionWarningBinding.bind, which
      // builds the typed nested binding.
      View layoutWarningView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningView == null) {
        break missingId;
      }
      // The nested bind runs only after the view is found, so a missing layoutWarning is reported
      // by the NullPointerException below.
      LayoutCommissionWarningBinding layoutWarning = LayoutCommissionWarningBinding.bind(layoutWarningView);
      return new ItemCommissionsFooterBinding((FrameLayout) rootView, layoutWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
