/*
 * Inflates or wraps the assign_order layout and hands back typed references to its views, so
 * callers never look views up by id themselves. Both inflate overloads funnel into bind. bind
 * resolves each required view in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The included order details block is bound through its own binding
 * class. The two stubs are kept unexpanded for callers to inflate later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.OrderDetailsBinding;
import com.priravik.driver.R;

/** View binding for layout assign_order: the order sheet and the stubs of the in-place controls and the status panel. */
public final class AssignOrderBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is a CoordinatorLayout because bind casts the passed view to
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvDateStart;

  /**
   * Nested binding built from the included view with id infoContainer; its own bind may throw
   * before this binding is built.
   */
  @NonNull
  public final OrderDetailsBinding infoContainer;

  /**
   * A stub replaces itself in the tree when inflated, so these fields keep pointing at the stub,
   * not at the views it produces.
   */
  @NonNull
  public final ViewStub inplaceStub;

  @NonNull
  public final ViewStub statusPanelStub;

  private AssignOrderBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout content, @NonNull ImageView ivArrow, @NonNull TextView tvOrderTitle, @NonNull TextView tvDateStart, @NonNull OrderDetailsBinding infoContainer, @NonNull ViewStub inplaceStub, @NonNull ViewStub statusPanelStub) {
    this.rootView = rootView;
    this.content = content;
    this.ivArrow = ivArrow;
    this.tvOrderTitle = tvOrderTitle;
    this.tvDateStart = tvDateStart;
    this.infoContainer = infoContainer;
    this.inplaceStub = inplaceStub;
    this.statusPanelStub = statusPanelStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params and
    // attaching is done explicitly below. If attachToParent is true while parent is null, the
    // addView call throws.
    View root = inflater.inflate(R.layout.assign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on the first null the break leaves the block
    // with id still naming that view.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvDateStart;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      View infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      // The include is bound before the stub lookups; a failure inside OrderDetailsBinding.bind
      // propagates its own exception instead of reaching the throw below.
      OrderDetailsBinding binding_infoContainer = OrderDetailsBinding.bind(infoContainer);

      id = R.id.inplaceStub;
      ViewStub inplaceStub = ViewBindings.findChildViewById(rootView, id);
      if (inplaceStub == null) {
        break missingId;
      }

      id = R.id.statusPanelStub;
      ViewStub statusPanelStub = ViewBindings.findChildViewById(rootView, id);
      if (statusPanelStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a CoordinatorLayout.
      return new AssignOrderBinding((CoordinatorLayout) rootView, content, ivArrow, tvOrderTitle, tvDateStart, binding_infoContainer, inplaceStub, statusPanelStub);
    }
    // Reached only through a break; getResourceName turns the saved id into its resource name for
    // the message, so a layout with content but no ivArrow is reported by the ivArrow name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
