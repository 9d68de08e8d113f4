/*
 * Wraps the fragment_select_upgrade_type layout, whose LinearLayout root holds the typeList
 * RecyclerView. inflate builds the view and passes it to bind, which finds the list and constructs
 * the binding, or throws a NullPointerException naming the missing id.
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

/** View binding for layout fragment_select_upgrade_type: the upgrade types list. */
public final class FragmentSelectUpgradeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView typeList;

  private FragmentSelectUpgradeTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView typeList) {
    this.rootView = rootView;
    this.typeList = typeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectUpgradeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectUpgradeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; attaching with
    // parent.addView keeps that so when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_select_upgrade_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectUpgradeTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, the only id a failure can report is typeList.
      id = R.id.typeList;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      // getRoot later returns this same LinearLayout.
      return new FragmentSelectUpgradeTypeBinding((LinearLayout) rootView, typeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
