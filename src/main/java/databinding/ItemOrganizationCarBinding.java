/*
 * Binds item_organization_car, a LinearLayout root with an ImageView and a TextView, into fields.
 * Instances are made only by bind, from a root the caller has already inflated. bind checks
 * carStatusIcon and then carName and throws on the first missing id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_organization_car: a car of an organization row. */
public final class ItemOrganizationCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carStatusIcon;

  @NonNull
  public final TextView carName;

  private ItemOrganizationCarBinding(@NonNull LinearLayout rootView, @NonNull ImageView carStatusIcon, @NonNull TextView carName) {
    this.rootView = rootView;
    this.carStatusIcon = carStatusIcon;
    this.carName = carName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrganizationCarBinding bind(@NonNull View rootView) {
    int id;
    // If carStatusIcon is absent, id stays R.id.carStatusIcon and carName is not looked up.
    missingId: {
      id = R.id.carStatusIcon;
      ImageView carStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (carStatusIcon == null) {
        break missingId;
      }
      id = R.id.carName;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root; any other root type throws ClassCastException after
      // both lookups succeed.
      return new ItemOrganizationCarBinding((LinearLayout) rootView, carStatusIcon, carName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
