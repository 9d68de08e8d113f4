/*
 * Holds typed references to the eight child views of the filters list screen, among them a
 * swipe-to-refresh container, a RecyclerView and a floating button. inflate creates the tree and
 * hands it to bind, which looks up each view by ID in a fixed order and builds the binding only
 * when all are present. If a lookup returns null, bind turns that ID into its resource name and
 * throws. A layout change that drops or renames one of these IDs therefore shows up at bind time
 * rather than as a null field later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.driver.R;

/** View binding for layout activity_filters_list. */
public final class ActivityFiltersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final LinearLayout defaultFilter;

  @NonNull
  public final TextView tvDefaultFilterTitle;

  @NonNull
  public final TextView tvDefaultFilter;

  /**
   * vAboutAuto is typed as a TextView, so the view under that ID must be a TextView or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView vAboutAuto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fabNewFilter;

  /**
   * The constructor is private, so an instance only comes from bind, after every lookup has
   * succeeded.
   */
  private ActivityFiltersListBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvHeader, @NonNull LinearLayout defaultFilter, @NonNull TextView tvDefaultFilterTitle, @NonNull TextView tvDefaultFilter, @NonNull TextView vAboutAuto, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fabNewFilter) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.tvHeader = tvHeader;
    this.defaultFilter = defaultFilter;
    this.tvDefaultFilterTitle = tvDefaultFilterTitle;
    this.tvDefaultFilter = tvDefaultFilter;
    this.vAboutAuto = vAboutAuto;
    this.recyclerView = recyclerView;
    this.fabNewFilter = fabNewFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filters_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersListBinding bind(@NonNull View rootView) {
    // The order of the lookups decides which ID is reported when several are missing: only the
    // first missing one in this sequence appears in the exception.
    int id;
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.defaultFilter;
      LinearLayout defaultFilter = ViewBindings.findChildViewById(rootView, id);
      if (defaultFilter == null) {
        break missingId;
      }

      id = R.id.tvDefaultFilterTitle;
      TextView tvDefaultFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvDefaultFilter;
      TextView tvDefaultFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultFilter == null) {
        break missingId;
      }

      id = R.id.vAboutAuto;
      TextView vAboutAuto = ViewBindings.findChildViewById(rootView, id);
      if (vAboutAuto == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fabNewFilter;
      FloatingActionButton fabNewFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabNewFilter == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type makes this
      // line throw ClassCastException even though every child was found.
      return new ActivityFiltersListBinding((LinearLayout) rootView, swipeRefresh, tvHeader, defaultFilter, tvDefaultFilterTitle, tvDefaultFilter, vAboutAuto, recyclerView, fabNewFilter);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
