/*
 * Binds one inflated item_offline_map_outdated row: the shared header, name and region labels, and
 * update and delete buttons. inflate creates the view tree and always finishes in bind, which
 * looks up all five children by id and only then calls the private constructor. A missing child
 * ends in a NullPointerException that names it; a child of the wrong view type ends in a
 * ClassCastException.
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

/** View binding of layout/item_offline_map_outdated.xml. */
public final class ItemOfflineMapOutdatedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemOfflineMapHeaderBinding headerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnDelete;

  private ItemOfflineMapOutdatedBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOfflineMapHeaderBinding headerLayout,
      @NonNull TextView tvName,
      @NonNull TextView tvRegionName,
      @NonNull Button btnUpdate,
      @NonNull Button btnDelete) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.btnUpdate = btnUpdate;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapOutdatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the row root instead of parent. The
    // manual addView below then attaches it when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_offline_map_outdated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapOutdatedBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips past the return straight to the error below, with id left on the view that
    // was not found, for example btnDelete when only that button is absent.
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
      id = R.id.btnUpdate;
      View btnUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateView == null) {
        break missingId;
      }
      id = R.id.btnDelete;
      View btnDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteView == null) {
        break missingId;
      }
      return new ItemOfflineMapOutdatedBinding((LinearLayout) rootView, ItemOfflineMapHeaderBinding.bind(headerLayoutView), (TextView) tvNameView, (TextView) tvRegionNameView, (Button) btnUpdateView, (Button) btnDeleteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
