/*
 * Binds the refuel layout's LinearLayout root to a RecyclerView, a LinearLayout and two Buttons.
 * The single inflate method passes its new root to bind, which resolves the four children in field
 * order and throws for the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_gas_refuel: the refuel's details and its cancel/done buttons. */
public final class FragmentGasRefuelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Resolved by id like the others, so the view with this id must be a LinearLayout; a view of
   * another type gives a ClassCastException when findChildViewById's generic result is assigned.
   */
  @NonNull
  public final LinearLayout llRefuelButtonsContainer;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private FragmentGasRefuelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout llRefuelButtonsContainer, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llRefuelButtonsContainer = llRefuelButtonsContainer;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasRefuelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent with attachToRoot false, to get layout params and the layout's own
    // root; attaching is done manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_refuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasRefuelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every null lookup skip the constructor; because id is updated before
    // each lookup, it names the failed view when control leaves the block.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llRefuelButtonsContainer;
      LinearLayout llRefuelButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRefuelButtonsContainer == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; the root cast assumes bind was given this
      // layout's LinearLayout root.
      return new FragmentGasRefuelBinding((LinearLayout) rootView, recyclerView, llRefuelButtonsContainer,
          confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
