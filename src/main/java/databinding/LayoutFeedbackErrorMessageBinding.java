/*
 * Binds layout_feedback_error_message, which pairs a message TextView with a retry Button under a
 * root LinearLayout. Each inflate overload produces a detached view, attaches it on request, and
 * delegates to bind. bind checks tvErrorMessage and then btnRetry, and only then builds the
 * binding.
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

/** View binding for layout layout_feedback_error_message: an error message with a retry button. */
public final class LayoutFeedbackErrorMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final Button btnRetry;

  /**
   * Reachable only through bind, so both view fields are never null once a binding exists.
   */
  private LayoutFeedbackErrorMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvErrorMessage, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.tvErrorMessage = tvErrorMessage;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards by addView, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_feedback_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackErrorMessageBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id set to the view that failed. For example, a layout with tvErrorMessage
    // but no btnRetry throws naming btnRetry.
    missingId: {
      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws if bind receives a view of another type.
      return new LayoutFeedbackErrorMessageBinding((LinearLayout) rootView, tvErrorMessage, btnRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
