/*
 * Binds layout activity_cash_out_kaspro, whose root is itself a FragmentContainerView and which
 * has no other bound views. Both inflate overloads end in bind, and bind does no more than check
 * the root for null and cast it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_cash_out_kaspro: the cash-out screen's container of its steps. */
public final class ActivityCashOutKasproBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityCashOutKasproBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutKasproBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOutKasproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; it is added only by the explicit addView
    // below. If attachToParent is true with a null parent, the addView call throws.
    View root = inflater.inflate(R.layout.activity_cash_out_kaspro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashOutKasproBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view is not a FragmentContainerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityCashOutKasproBinding((FragmentContainerView) rootView);
  }
}
