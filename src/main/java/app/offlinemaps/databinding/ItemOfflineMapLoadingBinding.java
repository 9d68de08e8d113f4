/*
 * Binds one inflated item_offline_map_loading row to typed fields: a shared header binding, name
 * and region labels, a progress bar with its text, and download, cancel and action buttons.
 * inflate builds the view tree and then calls bind, which finds every child by id. Both paths end
 * in bind, so the same checks hold whether the caller or this class inflated the root. Only a root
 * with all eight children yields an instance.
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

/** View binding of layout/item_offline_map_loading.xml. */
public final class ItemOfflineMapLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by passing the found header view to ItemOfflineMapHeaderBinding.bind, not by casting it.
   */
  @NonNull
  public final ItemOfflineMapHeaderBinding headerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnAction;

  private ItemOfflineMapLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOfflineMapHeaderBinding headerLayout,
      @NonNull TextView tvName,
      @NonNull TextView tvRegionName,
      @NonNull ProgressBar pbProgress,
      @NonNull TextView tvProgress,
      @NonNull Button btnDownload,
      @NonNull Button btnCancel,
      @NonNull Button btnAction) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.btnDownload = btnDownload;
    this.btnCancel = btnCancel;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineMapLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so the returned View is always
    // the row itself. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_offline_map_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineMapLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id is set before each lookup, so
    // after a break it still holds the failing id for the message.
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
      id = R.id.pbProgress;
      View pbProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressView == null) {
        break missingId;
      }
      id = R.id.tvProgress;
      View tvProgressView = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressView == null) {
        break missingId;
      }
      id = R.id.btnDownload;
      View btnDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadView == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      View btnCancelView = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelView == null) {
        break missingId;
      }
      id = R.id.btnAction;
      View btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }
      // Each cast assumes the layout's view type. A view of another type under one of these ids
      // throws ClassCastException here, and the root must be a LinearLayout.
      return new ItemOfflineMapLoadingBinding((LinearLayout) rootView, ItemOfflineMapHeaderBinding.bind(headerLayoutView), (TextView) tvNameView, (TextView) tvRegionNameView, (ProgressBar) pbProgressView, (TextView) tvProgressView, (Button) btnDownloadView, (Button) btnCancelView, (Button) btnActionView);
    }
    // getResourceName turns the int id into its full resource name, so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
