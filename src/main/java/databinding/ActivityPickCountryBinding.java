/*
 * Binds the country picker layout, holding its search field wrapper and country list so callers
 * can wire them up without ID lookups. bind requires both views and otherwise throws with the
 * missing view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/** View binding for layout activity_pick_country: the country picker. */
public final class ActivityPickCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tilSearch is the TextInputLayout wrapper, not the text field. The editable field is reached
   * through getEditText(), which returns null if the wrapper holds no EditText.
   */
  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final RecyclerView rvCountries;

  private ActivityPickCountryBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilSearch, @NonNull RecyclerView rvCountries) {
    this.rootView = rootView;
    this.tilSearch = tilSearch;
    this.rvCountries = rvCountries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pick_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }
      id = R.id.rvCountries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }
      // Both lookups succeeded by this point, so the only failure left here is a root that is not
      // a LinearLayout, which throws ClassCastException from the cast.
      return new ActivityPickCountryBinding((LinearLayout) rootView, tilSearch, rvCountries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
