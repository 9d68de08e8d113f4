/*
 * Holds typed references for layout item_navigation_option: a LinearLayout root with two TextViews
 * and an ImageView. Callers get it from inflate or bind; both paths end in bind, so each instance
 * has all three children found.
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
import com.priravik.driver.R;

/** View binding for layout item_navigation_option. */
public final class ItemNavigationOptionBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOptionName;

  @NonNull
  public final TextView tvOptionDescription;

  @NonNull
  public final ImageView ivChangeValue;

  private ItemNavigationOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOptionName, @NonNull TextView tvOptionDescription, @NonNull ImageView ivChangeValue) {
    this.rootView = rootView;
    this.tvOptionName = tvOptionName;
    this.tvOptionDescription = tvOptionDescription;
    this.ivChangeValue = ivChangeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation: addView runs only when attachToParent is true, and it
    // fails if parent is null then.
    View root = inflater.inflate(R.layout.item_navigation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavigationOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tvOptionName, tvOptionDescription, ivChangeValue, each first setting id; if
    // tvOptionName is absent the block exits at once and the other two are never searched.
    missingId: {
      id = R.id.tvOptionName;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      id = R.id.tvOptionDescription;
      TextView tvOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDescription == null) {
        break missingId;
      }

      id = R.id.ivChangeValue;
      ImageView ivChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeValue == null) {
        break missingId;
      }

      return new ItemNavigationOptionBinding((LinearLayout) rootView, tvOptionName, tvOptionDescription, ivChangeValue);
    }
    // The first missing id becomes a resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
