/*
 * Binds item_completed_order, a LinearLayout root with two TextViews, to fields. Besides direct
 * use through inflate and bind, ItemFeedbackMessageBinding calls bind on its vOrderMessage view.
 * That view must therefore contain both ids checked here and be a LinearLayout.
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

/**
 * Immutable holder: all fields are final and are set once by the private constructor, which only
 * bind reaches.
 */
public final class ItemCompletedOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAddresses;

  @NonNull
  public final TextView textDate;

  private ItemCompletedOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView textAddresses, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.textAddresses = textAddresses;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompletedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompletedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_completed_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompletedOrderBinding bind(@NonNull View rootView) {
    int id;
    // textAddresses is checked before textDate, and the first missing one is the one reported.
    missingId: {
      id = R.id.textAddresses;
      TextView textAddresses = ViewBindings.findChildViewById(rootView, id);
      if (textAddresses == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The cast is where a root that is not a LinearLayout fails.
      return new ItemCompletedOrderBinding((LinearLayout) rootView, textAddresses, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
