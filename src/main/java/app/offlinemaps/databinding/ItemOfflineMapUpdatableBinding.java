/*
 * Binds one inflated item_offline_map_updatable row: the shared header, a name label, a size label
 * in place of the region label the other rows carry, and update and download buttons. Both inflate
 * and bind return a fully populated instance or throw. bind looks up the five children in order,
 * and the constructor runs only when all of them are present.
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

/** View binding of layout/item_offline_map_updatable.xml. */
public final class ItemOfflineMapUpdatableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemOfflineMapHeaderBinding headerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnDownload;

  private ItemOfflineMapUpdatableBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOfflineMapHeaderBinding headerLayout,
      @NonNull TextView tvName,
      @NonNull TextView tvSize,
      @NonNull Button btnUpdate,
      @NonNull Button btnDownload) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.btnUpdate = btnUpdate;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapUpdatableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root that bind needs. Attaching happens afterwards
    // through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_offline_map_updatable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapUpdatableBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break lands after the return with id still holding that view's
    // id, for example tvSize in a layout that lacks it.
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
      id = R.id.tvSize;
      View tvSizeView = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeView == null) {
        break missingId;
      }
      id = R.id.btnUpdate;
      View btnUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateView == null) {
        break missingId;
      }
      id = R.id.btnDownload;
      View btnDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadView == null) {
        break missingId;
      }
      // The casts assume each id names a view of the field's type and that the root is a
      // LinearLayout; a mismatch throws ClassCastException.
      return new ItemOfflineMapUpdatableBinding((LinearLayout) rootView, ItemOfflineMapHeaderBinding.bind(headerLayoutView), (TextView) tvNameView, (TextView) tvSizeView, (Button) btnUpdateView, (Button) btnDownloadView);
    }
    // The resource name makes the missing view easy to find in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
