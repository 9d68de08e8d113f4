/*
 * Binds item_offline_map's views to typed fields once, so callers read them without repeated
 * lookups. inflate() inflates the layout unattached, adds it to the parent only when asked, and
 * hands the root to bind(). bind() finds the header, three text views and the button under the
 * root. It binds the header through ItemOfflineMapHeaderBinding and throws when any required id is
 * missing.
 */
package app.offlinemaps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/item_offline_map.xml. */
public final class ItemOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the header view, so its title and update-all text views are
   * reached through this field.
   */
  @NonNull
  public final ItemOfflineMapHeaderBinding headerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final Button btnMap;

  private ItemOfflineMapBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOfflineMapHeaderBinding headerLayout,
      @NonNull TextView tvName,
      @NonNull TextView tvRegionName,
      @NonNull TextView tvSize,
      @NonNull Button btnMap) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.tvSize = tvSize;
    this.btnMap = btnMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root instead of
    // the parent; bind later casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.item_offline_map, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite @Nullable; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early at the first id that isn't found, with id still holding that
    // id. Reaching the return means all five views were found.
    missingId: {
      id = R.id.headerLayout;
      View headerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutView == null) {
        break missingId;
      }
      id = R.id.tvName;
      View tvNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvNameView == null) {
        break missingId;
      }
      id = R.id.tvRegionName;
      View tvRegionNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionNameView == null) {
        break missingId;
      }
      id = R.id.tvSize;
      View tvSizeView = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeView == null) {
        break missingId;
      }
      id = R.id.btnMap;
      View btnMapView = ViewBindings.findChildViewById(rootView, id);
      if (btnMapView == null) {
        break missingId;
      }
      // The casts assume the layout's view types; a view of another type, or a root that isn't a
      // LinearLayout, throws ClassCastException.
      return new ItemOfflineMapBinding((LinearLayout) rootView, ItemOfflineMapHeaderBinding.bind(headerLayoutView), (TextView) tvNameView, (TextView) tvRegionNameView, (TextView) tvSizeView, (Button) btnMapView);
    }
    // For example, with tvSize absent, id is R.id.tvSize, and getResourceName gives the
    // package:id/tvSize form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
