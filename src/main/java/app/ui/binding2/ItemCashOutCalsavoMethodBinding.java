/*
 * Binds one cash-out method row: inflate builds the item layout and bind finds its title text
 * under the root. The title is the row's only bound view and is kept in a final field beside the
 * root.
 */
package app.ui.binding2;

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

/** View binding for layout item_cash_out_calsavo_method: one cash-out method. */
public final class ItemCashOutCalsavoMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ItemCashOutCalsavoMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashOutCalsavoMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout parameters from a container; the overload that takes
    // a parent passes it to the inflater for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashOutCalsavoMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cash_out_calsavo_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashOutCalsavoMethodBinding bind(@NonNull View rootView) {
    // Only one id is looked up, so a failure always names title.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast.
      return new ItemCashOutCalsavoMethodBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
