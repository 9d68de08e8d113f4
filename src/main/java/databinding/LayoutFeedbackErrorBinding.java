/*
 * Binds layout_feedback_error: a root LinearLayout with the tvError text and the btnRetry button.
 * Both inflate paths create the view detached, add it to the parent only when asked, and call
 * bind. bind fails on the first missing child.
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

/** View binding for layout layout_feedback_error: an error text with a retry button. */
public final class LayoutFeedbackErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnRetry;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * field for null.
   */
  private LayoutFeedbackErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvError, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.tvError = tvError;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the result; when attachToParent is true, addView then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_feedback_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvError first, then btnRetry, so the error reports the earlier of the two when
    // both are absent.
    missingId: {
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutFeedbackErrorBinding((LinearLayout) rootView, tvError, btnRetry);
    }
    // id still holds the failed lookup's id, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
