/*
 * Holds typed references for layout item_select_option: a LinearLayout root with a TextView and an
 * ImageView, with layout and ids from com.priravik.screen.auto_assign_filters_impl.R. bind checks
 * both children before building the binding; inflate only produces the tree for it.
 */
package com.priravik.screen.auto_assign_filters_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.auto_assign_filters_impl.R;

/** View binding for layout item_select_option. */
public final class ItemSelectOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivIsChecked;

  private ItemSelectOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivIsChecked) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivIsChecked = ivIsChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; addView attaches when asked, and it needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.item_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectOptionBinding bind(@NonNull View rootView) {
    int id;
    // tvTitle is checked before ivIsChecked, so a layout missing both reports tvTitle.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivIsChecked;
      ImageView ivIsChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivIsChecked == null) {
        break missingId;
      }
      // Both views exist here; the cast requires the root to be a LinearLayout.
      return new ItemSelectOptionBinding((LinearLayout) rootView, tvTitle, ivIsChecked);
    }
    // id still holds the lookup that returned null, and its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
