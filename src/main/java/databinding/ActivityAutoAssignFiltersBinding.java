/*
 * Binds the activity_auto_assign_filters layout and keeps only its FrameLayout root; no child
 * views are looked up, so bind never fails for a missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout activity_auto_assign_filters. */
public final class ActivityAutoAssignFiltersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAutoAssignFiltersBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoAssignFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoAssignFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_assign_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoAssignFiltersBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and give a binding with a null root. A
    // root that is not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityAutoAssignFiltersBinding((FrameLayout) rootView);
  }
}
