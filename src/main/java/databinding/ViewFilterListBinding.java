/*
 * Binds the view_filter_list layout, whose views are inflated straight into a given parent.
 * inflate adds them there and binds that parent, so the binding's root is the parent passed in.
 * bind then finds rvFilters and tvEmpty by ID among the parent's descendants, stopping at the
 * first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout view_filter_list. */
public final class ViewFilterListBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the caller supplies.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final TextView tvEmpty;

  private ViewFilterListBinding(@NonNull View rootView, @NonNull RecyclerView rvFilters, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvFilters = rvFilters;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required because inflation attaches into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so there is no separate
    // addView step.
    inflater.inflate(R.layout.view_filter_list, parent);
    // Binds parent rather than the inflated view, so the lookups search all of parent's
    // descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ViewFilterListBinding(rootView, rvFilters, tvEmpty);
    }
    // Resolves the ID of the first view not found to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
