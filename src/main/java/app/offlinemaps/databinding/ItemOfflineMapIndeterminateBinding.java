/*
 * Wraps one inflated item_offline_map_indeterminate row and gives typed, non-null access to its
 * header, two labels, progress bar and two buttons. Callers either go through inflate, which hands
 * the new root to bind, or pass an already inflated root to bind directly. bind resolves every
 * child by id before the constructor runs, so a layout that lacks any of them fails at once with a
 * named error.
 */
package app.offlinemaps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/item_offline_map_indeterminate.xml. */
public final class ItemOfflineMapIndeterminateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemOfflineMapHeaderBinding headerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final ProgressBar pbDownloadMap;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnAction;

  /**
   * Private, so only bind creates instances, and only after each view has been found and cast.
   */
  private ItemOfflineMapIndeterminateBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOfflineMapHeaderBinding headerLayout,
      @NonNull TextView tvName,
      @NonNull TextView tvRegionName,
      @NonNull ProgressBar pbDownloadMap,
      @NonNull Button btnDownload,
      @NonNull Button btnAction) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.pbDownloadMap = pbDownloadMap;
    this.btnDownload = btnDownload;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapIndeterminateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the row's own root rather than parent, and bind
    // needs that root. Parent is still passed so the root gets layout params from it. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_offline_map_indeterminate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapIndeterminateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends either in the return or, on any break, falls through to the
    // exception below. id holds the last id tried, so the message names the first missing view;
    // for example, a layout without tvName reports tvName's resource name.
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
      id = R.id.pbDownloadMap;
      View pbDownloadMapView = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadMapView == null) {
        break missingId;
      }
      id = R.id.btnDownload;
      View btnDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadView == null) {
        break missingId;
      }
      id = R.id.btnAction;
      View btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }
      return new ItemOfflineMapIndeterminateBinding((LinearLayout) rootView, ItemOfflineMapHeaderBinding.bind(headerLayoutView), (TextView) tvNameView, (TextView) tvRegionNameView, (ProgressBar) pbDownloadMapView, (Button) btnDownloadView, (Button) btnActionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
