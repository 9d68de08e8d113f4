/*
 * Wraps the root of the top-up layout, a FragmentContainerView, with no child views to look up;
 * bind only checks the root for null and casts it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_top_up_calsavo: the wallet top-up screen's container of its steps. */
public final class ActivityTopUpCalsavoBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityTopUpCalsavoBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpCalsavoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpCalsavoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_top_up_calsavo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpCalsavoBinding bind(@NonNull View rootView) {
    // A null root is refused with a NullPointerException whose message is rootView, before the
    // cast; a root of any other class fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityTopUpCalsavoBinding((FragmentContainerView) rootView);
  }
}
