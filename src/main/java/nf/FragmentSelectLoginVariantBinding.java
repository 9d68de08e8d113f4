/*
 * Binds the select-login-variant layout's root LinearLayout and its RecyclerView of variants.
 * inflate() inflates the layout, optionally adds it to a parent, and passes the root to bind().
 * bind() looks the list up by id and fails with the missing view's resource name if it is absent.
 */
package nf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout fragment_select_login_variant: the list of login variants. */
public final class FragmentSelectLoginVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvVariants;

  private FragmentSelectLoginVariantBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvVariants) {
    this.rootView = rootView;
    this.rcvVariants = rcvVariants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLoginVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLoginVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; attaching is done by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_login_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLoginVariantBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw, with id still holding the
    // view that was missing.
    missingId: {
      id = R.id.rcvVariants;
      RecyclerView rcvVariants = rootView.findViewById(id);
      if (rcvVariants == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSelectLoginVariantBinding((LinearLayout) rootView, rcvVariants);
    }
    // getResourceName turns the id into its full resource name, so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
