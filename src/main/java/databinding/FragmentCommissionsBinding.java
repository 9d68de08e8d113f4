/*
 * Binds the commissions screen's RecyclerView, rvCommissions, under a LinearLayout root; it is the
 * only child view this binding holds. The one-argument inflate delegates to the three-argument
 * form with no parent and no attaching. bind fails with the resource name of rvCommissions if that
 * view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_commissions: the commissions screen: app bar, progress and the list. */
public final class FragmentCommissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCommissions;

  private FragmentCommissionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCommissions) {
    this.rootView = rootView;
    this.rvCommissions = rvCommissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_commissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvCommissions;
      RecyclerView rvCommissions = ViewBindings.findChildViewById(rootView, id);
      if (rvCommissions == null) {
        break missingId;
      }
      // The cast throws a ClassCastException if the root is not a LinearLayout.
      return new FragmentCommissionsBinding((LinearLayout) rootView, rvCommissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
