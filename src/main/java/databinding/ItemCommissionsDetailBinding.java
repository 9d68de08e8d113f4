/*
 * Wraps the item_commissions_detail layout, a FrameLayout root holding one CommissionView. inflate
 * creates the view and gives it to bind, which finds the CommissionView and builds the binding, or
 * throws a NullPointerException naming its id.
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
import com.priravik.screen.menu_impl.CommissionView;

/** View binding for layout item_commissions_detail: one commission's card. */
public final class ItemCommissionsDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommissionView commissionView;

  private ItemCommissionsDetailBinding(@NonNull FrameLayout rootView, @NonNull CommissionView commissionView) {
    this.rootView = rootView;
    this.commissionView = commissionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the FrameLayout root itself, not parent, so
    // bind's cast holds.
    View root = inflater.inflate(R.layout.item_commissions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commissionView;
      // The lookup's result is assigned as a CommissionView; a view of another type with this id
      // throws ClassCastException here.
      CommissionView commissionView = ViewBindings.findChildViewById(rootView, id);
      if (commissionView == null) {
        break missingId;
      }
      // Only this one child is checked; anything else under the root is not bound.
      return new ItemCommissionsDetailBinding((FrameLayout) rootView, commissionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
