/*
 * Ties the views of one permission step layout to typed fields: inflate builds the layout and
 * hands its root to bind, which looks up the icon, the title and the description by id and keeps
 * them with the root. The fields are final and set once bind succeeds; a missing view ends in an
 * exception instead of a half-filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout permission_step_content: one permission wizard step. */
public final class PermissionStepContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private PermissionStepContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionStepContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only supplies layout parameters;
    // attaching, when asked, is done by addView just after.
    View root = inflater.inflate(R.layout.permission_step_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionStepContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found,
    // for instance R.id.title when the icon exists but the title does not.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // Reached only when all three lookups found views; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new PermissionStepContentBinding((LinearLayout) rootView, icon, title, description);
    }
    // getResourceName turns the id left in id into its full resource name, package, type and
    // entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
