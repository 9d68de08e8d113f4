/*
 * Binds the top-up types layout, whose only child looked up is the types RecyclerView; inflate
 * builds the layout, and bind finds the list under the root and keeps it with the root.
 */
package app.ui.binding2;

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

/** View binding for layout fragment_top_up_calsavo_types: the top-up types list. */
public final class FragmentTopUpCalsavoTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView typesRV;

  private FragmentTopUpCalsavoTypesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView typesRV) {
    this.rootView = rootView;
    this.typesRV = typesRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpCalsavoTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpCalsavoTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, not in the inflater.
    View root = inflater.inflate(R.layout.fragment_top_up_calsavo_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is where missing views are reported, so a layout without typesRV throws here.
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpCalsavoTypesBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure always names typesRV.
    int id;
    missingId: {
      id = R.id.typesRV;
      RecyclerView typesRV = ViewBindings.findChildViewById(rootView, id);
      if (typesRV == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentTopUpCalsavoTypesBinding((LinearLayout) rootView, typesRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
