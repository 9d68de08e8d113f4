/*
 * Binds the price_setter layout to its one input field, a FormatEditText inside a FrameLayout
 * root. The one-argument inflate creates a detached tree, while the three-argument form may add it
 * to parent. Both end in bind, which finds the field by ID and throws if it is missing.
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

/** View binding for layout price_setter. */
public final class PriceSetterBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.priravik.driver.widget.edittext.FormatEditText priceInput;

  private PriceSetterBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.priravik.driver.widget.edittext.FormatEditText priceInput) {
    this.rootView = rootView;
    this.priceInput = priceInput;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSetterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, so its layout_ attributes
    // are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceSetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_setter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceSetterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump to the shared error path with id still naming it.
    missingId: {
      id = R.id.priceInput;
      com.priravik.driver.widget.edittext.FormatEditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException for any other root type.
      return new PriceSetterBinding((android.widget.FrameLayout) rootView, priceInput);
    }
    // Resolves the missing ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
