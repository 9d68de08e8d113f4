/*
 * Wraps an already inflated fragment_organization_list view; only bind creates an instance, and it
 * checks the single list before building it.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_organization_list: the driver's organizations (services) list. */
public final class FragmentOrganizationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView organizationList;

  private FragmentOrganizationListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView organizationList) {
    this.rootView = rootView;
    this.organizationList = organizationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the constructor with id still holding the
    // missing view's id, e.g. R.id.organizationList, which is turned into its resource name for
    // the exception message.
    missingId: {
      id = R.id.organizationList;
      RecyclerView organizationList = ViewBindings.findChildViewById(rootView, id);
      if (organizationList == null) {
        break missingId;
      }
      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOrganizationListBinding((LinearLayout) rootView, organizationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
