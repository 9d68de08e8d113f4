/*
 * Binds the cash-out methods layout: inflate builds it, and bind finds the change-method text, the
 * methods list, the progress bar and the error block under the root in that order. The error block
 * is bound as a CalsavoErrorBinding, so its text and confirm button are required as well. Any view
 * not found makes bind throw, naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_cash_out_calsavo_methods: the cash-out methods sheet: list, progress, error. */
public final class FragmentCashOutCalsavoMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeMethod;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final ProgressBar progress;

  /**
   * Nested binding over the view with id error; its errorText and confirmButton are reached
   * through it.
   */
  @NonNull
  public final CalsavoErrorBinding error;

  private FragmentCashOutCalsavoMethodsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChangeMethod, @NonNull RecyclerView rvMethods, @NonNull ProgressBar progress, @NonNull CalsavoErrorBinding error) {
    this.rootView = rootView;
    this.tvChangeMethod = tvChangeMethod;
    this.rvMethods = rvMethods;
    this.progress = progress;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashOutCalsavoMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashOutCalsavoMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout parameters; attaching is done by addView
    // when asked.
    View root = inflater.inflate(R.layout.fragment_cash_out_calsavo_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashOutCalsavoMethodsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception names the first one that failed,
    // for example rvMethods when only the change-method text was found.
    int id;
    missingId: {
      id = R.id.tvChangeMethod;
      TextView tvChangeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMethod == null) {
        break missingId;
      }

      id = R.id.rvMethods;
      RecyclerView rvMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvMethods == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.error;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Errors inside the nested block, such as a missing confirmButton, are thrown by
      // CalsavoErrorBinding.bind and name that inner id.
      CalsavoErrorBinding error = CalsavoErrorBinding.bind(errorView);

      // The root has to be a LinearLayout for this cast to succeed.
      return new FragmentCashOutCalsavoMethodsBinding((LinearLayout) rootView, tvChangeMethod, rvMethods, progress, error);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
