/*
 * Holds typed references for layout fragment_select_default_filter: a LinearLayout root with a
 * FilterListView, a TextView and a Button. inflate builds the tree and passes it to bind, which
 * finds the three children by id and throws if any is missing.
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

/** View binding for layout fragment_select_default_filter. */
public final class FragmentSelectDefaultFilterBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and cast to LinearLayout once in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterListView vFilterList;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button bRetry;

  private FragmentSelectDefaultFilterBinding(@NonNull LinearLayout rootView, @NonNull FilterListView vFilterList, @NonNull TextView tvError, @NonNull Button bRetry) {
    this.rootView = rootView;
    this.vFilterList = vFilterList;
    this.tvError = tvError;
    this.bRetry = bRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDefaultFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDefaultFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // addView attaches afterwards only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_default_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDefaultFilterBinding bind(@NonNull View rootView) {
    int id;
    // vFilterList is checked first, then tvError, then bRetry; id holds whichever lookup last ran,
    // so the message names the first view not found.
    missingId: {
      id = R.id.vFilterList;
      FilterListView vFilterList = ViewBindings.findChildViewById(rootView, id);
      if (vFilterList == null) {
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

      return new FragmentSelectDefaultFilterBinding((LinearLayout) rootView, vFilterList, tvError, bRetry);
    }
    // The resource name, not the raw int, is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
