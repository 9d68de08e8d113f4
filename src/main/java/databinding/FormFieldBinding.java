/*
 * Binds one form row under a LinearLayout root: two title TextViews, the value, the error text and
 * an action image. Lookups run in field order inside a labeled block, and the first null result
 * breaks out of it. The NullPointerException that follows names that view's resource id, so a
 * binding is built only when all five views exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout form_field: one row of a form: label, value, error, edit icon. */
public final class FormFieldBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot needs no cast; bind casts the incoming view to this type.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView value;

  @NonNull
  public final android.widget.TextView tvError;

  @NonNull
  public final android.widget.ImageView ivAction;

  private FormFieldBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView textTitle, @NonNull android.widget.TextView value, @NonNull android.widget.TextView tvError, @NonNull android.widget.ImageView ivAction) {
    this.rootView = rootView;
    this.title = title;
    this.textTitle = textTitle;
    this.value = value;
    this.tvError = tvError;
    this.ivAction = ivAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params type for the row's root, so the root's
    // layout attributes are not applied until the row is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, while the parent still supplies layout params during
    // inflation. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.form_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup: if the four TextViews are found but ivAction is not, id
    // is R.id.ivAction when the message is built.
    int id;
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textTitle;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.value;
      android.widget.TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.tvError;
      android.widget.TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.ivAction;
      android.widget.ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      return new FormFieldBinding((android.widget.LinearLayout) rootView, title, textTitle, value, tvError, ivAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
