/*
 * Holds typed references to the three text views of the menu_policy_dialog layout, so callers need
 * no findViewById of their own. inflate builds the view tree from the layout and hands its root to
 * bind, which looks up each child by ID in order and wraps them with the root. Callers then reach
 * the views through the public fields and the whole tree through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout menu_policy_dialog: app version, store page link and privacy policy link. */
public final class MenuPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView programPageLink;

  @NonNull
  public final TextView policy;

  private MenuPolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView info, @NonNull TextView programPageLink, @NonNull TextView policy) {
    this.rootView = rootView;
    this.info = info;
    this.programPageLink = programPageLink;
    this.policy = policy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself, so the addView below is the
    // only attach. parent still supplies layout params. With attachToParent true and parent null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last searched for, so breaking out of this block lets the code after
    // it name the first view that was missing.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      id = R.id.programPageLink;
      TextView programPageLink = ViewBindings.findChildViewById(rootView, id);
      if (programPageLink == null) {
        break missingId;
      }
      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MenuPolicyDialogBinding((LinearLayout) rootView, info, programPageLink, policy);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
