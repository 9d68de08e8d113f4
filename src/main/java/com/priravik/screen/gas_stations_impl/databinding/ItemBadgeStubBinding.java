/*
 * Binds a small badge item with one child View, vHasSelectedFilters, under a FrameLayout root.
 * inflate creates the item and passes its root to bind, which finds that one child or throws
 * NullPointerException naming its id.
 */
package com.priravik.screen.gas_stations_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_badge_stub: the filters' lead chip with its selection dot. */
public final class ItemBadgeStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vHasSelectedFilters;

  private ItemBadgeStubBinding(@NonNull FrameLayout rootView, @NonNull View vHasSelectedFilters) {
    this.rootView = rootView;
    this.vHasSelectedFilters = vHasSelectedFilters;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the FrameLayout root, not parent. attachToParent true requires parent
    // to be non-null for addView.
    View root = inflater.inflate(R.layout.item_badge_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeStubBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id a break can report is R.id.vHasSelectedFilters.
    missingId: {
      id = R.id.vHasSelectedFilters;
      View vHasSelectedFilters = ViewBindings.findChildViewById(rootView, id);
      if (vHasSelectedFilters == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemBadgeStubBinding((FrameLayout) rootView, vHasSelectedFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
