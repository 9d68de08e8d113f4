/*
 * Wraps the fragment_start_activate_premium layout: a send button, a RecyclerView, a description
 * text and an error text under a LinearLayout root. Both inflate overloads funnel into bind, which
 * fetches the four views in a fixed order and builds the binding only when all exist; callers then
 * use the public fields and getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_start_activate_premium: the premium upgrade's photo slots. */
public final class FragmentStartActivatePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSend;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvError;

  private FragmentStartActivatePremiumBinding(@NonNull LinearLayout rootView, @NonNull Button bSend,
      @NonNull RecyclerView recycler, @NonNull TextView tvDescription, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.recycler = recycler;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartActivatePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartActivatePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root rather than parent, which
    // bind needs; the manual addView then attaches it if requested.
    View root = inflater.inflate(R.layout.fragment_start_activate_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartActivatePremiumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bSend, recycler, tvDescription, tvError; the first null breaks out with id still
    // set to that view, so a missing tvDescription is reported even if tvError is also missing.
    missingId: {
      id = R.id.bSend;
      Button bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      return new FragmentStartActivatePremiumBinding((LinearLayout) rootView, bSend, recycler,
          tvDescription, tvError);
    }
    // The exception type and message shape are the same for any missing view; only the resource
    // name changes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
