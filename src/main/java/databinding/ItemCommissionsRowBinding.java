/*
 * Keeps typed references to the item_commissions_row views: two TextViews and an ImageView under a
 * LinearLayout root. inflate creates the tree from the layout resource and delegates to bind. bind
 * resolves each id once, so callers can reuse the fields without looking views up again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_commissions_row: the car's or tariff's row. */
public final class ItemCommissionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivNavigate;

  private ItemCommissionsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageView ivNavigate) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivNavigate = ivNavigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so the root is not attached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the row's own LinearLayout root.
    View root = inflater.inflate(R.layout.item_commissions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionsRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvTitle, tvSubtitle, ivNavigate. If, say, tvSubtitle is absent, id is still
    // R.id.tvSubtitle at the break, and the message names it whether or not ivNavigate exists.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.ivNavigate;
      ImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }
      // Every argument passed here is non-null, matching the @NonNull fields.
      return new ItemCommissionsRowBinding((LinearLayout) rootView, tvTitle, tvSubtitle, ivNavigate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
