/*
 * Holds typed references for layout fragment_select_active_filter: a LinearLayout root with a
 * FilterListView, a TextView and two Buttons. Both inflate overloads finish in bind, so an
 * instance exists only once all four children have been found.
 */
package com.priravik.screen.auto_assign_filters_impl.databinding;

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
import com.quararo.auto_assign_filters.select.FilterListView;

/** View binding for layout fragment_select_active_filter. */
public final class FragmentSelectActiveFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterListView filterList;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button bRetry;

  @NonNull
  public final Button bAddFilters;

  private FragmentSelectActiveFilterBinding(@NonNull LinearLayout rootView, @NonNull FilterListView filterList, @NonNull TextView tvError, @NonNull Button bRetry, @NonNull Button bAddFilters) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.tvError = tvError;
    this.bRetry = bRetry;
    this.bAddFilters = bAddFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectActiveFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectActiveFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added by addView, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_select_active_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectActiveFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is filterList, tvError, bRetry, bAddFilters, with id reassigned before each. A
    // break leaves id on the first absent view, for example bRetry when filterList and tvError
    // exist but bRetry does not.
    missingId: {
      id = R.id.filterList;
      FilterListView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.bRetry;
      Button bRetry = ViewBindings.findChildViewById(rootView, id);
      if (bRetry == null) {
        break missingId;
      }

      id = R.id.bAddFilters;
      Button bAddFilters = ViewBindings.findChildViewById(rootView, id);
      if (bAddFilters == null) {
        break missingId;
      }

      return new FragmentSelectActiveFilterBinding((LinearLayout) rootView, filterList, tvError, bRetry, bAddFilters);
    }
    // The failing id becomes a resource name in the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
