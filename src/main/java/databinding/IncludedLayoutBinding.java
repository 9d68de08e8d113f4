/*
 * Wraps the included_layout layout, a FrameLayout root with an end icon, a RecyclerView of items,
 * an order count text and a title. The inflate overloads create the view and hand it to bind,
 * which looks up the four children in order and constructs the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout included_layout: the recommended orders header and list. */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEndIcon;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvOrderCounts;

  @NonNull
  public final TextView tvTitle;

  private IncludedLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEndIcon, @NonNull RecyclerView rvItems, @NonNull TextView tvOrderCounts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEndIcon = ivEndIcon;
    this.rvItems = rvItems;
    this.tvOrderCounts = tvOrderCounts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent while
    // the call still returns the root itself, as bind needs.
    View root = inflater.inflate(R.layout.included_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivEndIcon, rvItems, tvOrderCounts, tvTitle; e.g. with rvItems absent, id stays
    // R.id.rvItems and the later two are skipped.
    missingId: {
      id = R.id.ivEndIcon;
      ImageView ivEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvOrderCounts;
      TextView tvOrderCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCounts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new IncludedLayoutBinding((FrameLayout) rootView, ivEndIcon, rvItems, tvOrderCounts, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
