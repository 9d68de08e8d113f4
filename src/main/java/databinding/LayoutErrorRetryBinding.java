/*
 * Binds layout_error_retry, whose root LinearLayout holds an error text and a retry button. Both
 * inflate overloads end in bind, which throws with the missing view's resource name if either
 * child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/**
 * Holds references only: it sets no text and adds no listeners, so callers fill tvError and wire
 * bRetry themselves.
 */
public final class LayoutErrorRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button bRetry;

  private LayoutErrorRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvError, @NonNull Button bRetry) {
    this.rootView = rootView;
    this.tvError = tvError;
    this.bRetry = bRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and its root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorRetryBinding bind(@NonNull View rootView) {
    int id;
    // tvError is checked before bRetry, so when both are missing the message names tvError.
    missingId: {
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.bRetry;
      Button bRetry = ViewBindings.findChildViewById(rootView, id);
      if (bRetry == null) {
        break missingId;
      }

      return new LayoutErrorRetryBinding((LinearLayout) rootView, tvError, bRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception surfaces a mismatch between layout and binding when bind runs, not later when
    // a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
