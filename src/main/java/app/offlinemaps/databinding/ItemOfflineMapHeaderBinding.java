/*
 * Binds item_offline_map_header's two text views to typed fields. inflate() inflates the layout
 * unattached, adds it to the parent only on request, and passes the root to bind().
 * ItemOfflineMapBinding.bind also calls bind() here on the header view it finds, so the root can
 * be the header LinearLayout inside an offline-map item.
 */
package app.offlinemaps.databinding;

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

/** View binding of layout/item_offline_map_header.xml. */
public final class ItemOfflineMapHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvUpdateAllMaps;

  private ItemOfflineMapHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvUpdateAllMaps) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvUpdateAllMaps = tvUpdateAllMaps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the header's own root, which bind() later casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_offline_map_header, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view leaves this labeled block with id set to that view's id. Falling through
    // to the return means both views exist.
    missingId: {
      id = R.id.tvHeaderTitle;
      View tvHeaderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitleView == null) {
        break missingId;
      }
      id = R.id.tvUpdateAllMaps;
      View tvUpdateAllMapsView = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAllMapsView == null) {
        break missingId;
      }
      // A root that isn't a LinearLayout, or a child that isn't a TextView, throws
      // ClassCastException.
      return new ItemOfflineMapHeaderBinding((LinearLayout) rootView, (TextView) tvHeaderTitleView, (TextView) tvUpdateAllMapsView);
    }
    // The exception names the missing view by resource name, for example one ending in
    // id/tvUpdateAllMaps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
