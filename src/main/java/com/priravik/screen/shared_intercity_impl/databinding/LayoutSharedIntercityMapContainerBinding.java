/*
 * Binds the map container layout of the shared intercity screen: a FrameLayout root wrapping one
 * inner FrameLayout, mapLayout. inflate builds the layout and passes its root to bind, which
 * requires mapLayout and throws with its resource name if it is absent.
 */
package com.priravik.screen.shared_intercity_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_shared_intercity_map_container. */
public final class LayoutSharedIntercityMapContainerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout mapLayout;

  private LayoutSharedIntercityMapContainerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout mapLayout) {
    this.rootView = rootView;
    this.mapLayout = mapLayout;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharedIntercityMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharedIntercityMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shared_intercity_map_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharedIntercityMapContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root, so the root FrameLayout cannot itself stand in
      // for mapLayout; a separate inner view with that id is required.
      id = R.id.mapLayout;
      android.widget.FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      // Both the root and mapLayout are FrameLayouts; a root of another type throws
      // ClassCastException at this cast.
      return new LayoutSharedIntercityMapContainerBinding((android.widget.FrameLayout) rootView, mapLayout);
    }
    // Only a missing mapLayout reaches this point, so id always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
