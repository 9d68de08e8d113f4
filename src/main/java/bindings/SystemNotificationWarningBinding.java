/*
 * Binds the system notification warning. Its layout is a merge, so inflating puts the container,
 * the close and navigate icons and the title straight into the given parent. The parent then
 * serves as the binding's root. bind checks each view by id in order and throws for the first one
 * missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/system_notification_warning.xml (a merge layout). */
public final class SystemNotificationWarningBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNavigate;

  @NonNull
  public final TextView tvTitle;

  private SystemNotificationWarningBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivClose, @NonNull ImageView ivNavigate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivNavigate = ivNavigate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemNotificationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This overload has no nullable form, because the merge inflate needs a parent to add its
    // views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views, which is the only way a
    // merge layout can be inflated.
    inflater.inflate(R.layout.system_notification_warning, parent);
    // bind runs on the parent rather than on a new root, so getRoot returns that parent. The
    // lookups also search the views the parent already held.
    return bind(parent);
  }

  @NonNull
  public static SystemNotificationWarningBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, with id left at the failing lookup. For
    // example, if container and ivClose are found but ivNavigate is not, ivNavigate's id is
    // reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ivNavigate;
      ImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // rootView is kept as a plain View with no cast, since the parent can be any view type.
      return new SystemNotificationWarningBinding(rootView, container, ivClose, ivNavigate, tvTitle);
    }
    // The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
