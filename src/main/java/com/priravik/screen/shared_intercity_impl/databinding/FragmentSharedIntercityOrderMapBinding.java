/*
 * Binds the shared intercity order map screen under a LinearLayout root: an included map container
 * exposed as its own binding, a bottom panel, a divider and a main action button. inflate passes
 * the tree to bind, which binds the included container first and then checks the three plain
 * children. A binding is returned only when all four are found.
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

/** View binding for layout fragment_shared_intercity_order_map. */
public final class FragmentSharedIntercityOrderMapBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding for the included map container; its children are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final LayoutSharedIntercityMapContainerBinding mapContainer;

  @NonNull
  public final android.widget.LinearLayout bottomPanel;

  /**
   * Held as a plain View, so bind checks only that something with this id exists.
   */
  @NonNull
  public final android.view.View bottomDivider;

  @NonNull
  public final android.widget.Button btnMainAction;

  private FragmentSharedIntercityOrderMapBinding(@NonNull android.widget.LinearLayout rootView, @NonNull LayoutSharedIntercityMapContainerBinding mapContainer, @NonNull android.widget.LinearLayout bottomPanel, @NonNull android.view.View bottomDivider, @NonNull android.widget.Button btnMainAction) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.bottomPanel = bottomPanel;
    this.bottomDivider = bottomDivider;
    this.btnMainAction = btnMainAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedIntercityOrderMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedIntercityOrderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root LinearLayout itself; the optional attach
    // below requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_shared_intercity_order_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedIntercityOrderMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapContainer;
      View mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      // The included binding is built right after its view is found, so any exception from
      // LayoutSharedIntercityMapContainerBinding.bind stops binding before bottomPanel is looked
      // up.
      LayoutSharedIntercityMapContainerBinding binding_mapContainer = LayoutSharedIntercityMapContainerBinding.bind(mapContainer);

      id = R.id.bottomPanel;
      android.widget.LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      android.view.View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnMainAction;
      android.widget.Button btnMainAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAction == null) {
        break missingId;
      }

      return new FragmentSharedIntercityOrderMapBinding((android.widget.LinearLayout) rootView, binding_mapContainer, bottomPanel, bottomDivider, btnMainAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break from the labeled block, when id still holds the last id tried, which
    // is the one that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
