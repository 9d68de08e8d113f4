/*
 * Binds the shared intercity order list screen: an included app bar, a RecyclerView of orders, an
 * empty-list text and a create button under a LinearLayout root. The app bar is resolved through
 * ViewAppBarBinding from the camera_permission_impl package, so this layout relies on that binding
 * class. bind checks the children in order and throws on the first one that is absent.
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
import com.priravik.screen.camera_permission_impl.databinding.ViewAppBarBinding;

/** View binding for layout fragment_shared_intercity_order_list. */
public final class FragmentSharedIntercityOrderListBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Holds the nested binding for the included toolbar rather than its view, so callers reach the
   * toolbar's children through this field.
   */
  @NonNull
  public final ViewAppBarBinding toolbarLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView orderList;

  @NonNull
  public final android.widget.TextView tvEmptyList;

  @NonNull
  public final android.widget.Button createSharedIntercity;

  private FragmentSharedIntercityOrderListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ViewAppBarBinding toolbarLayout, @NonNull androidx.recyclerview.widget.RecyclerView orderList, @NonNull android.widget.TextView tvEmptyList, @NonNull android.widget.Button createSharedIntercity) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.orderList = orderList;
    this.tvEmptyList = tvEmptyList;
    this.createSharedIntercity = createSharedIntercity;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedIntercityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedIntercityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is this screen's LinearLayout. Attaching is done
    // afterwards only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shared_intercity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedIntercityOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      // The included toolbar is found as a plain View and then passed to ViewAppBarBinding.bind.
      // Anything that call throws propagates out unchanged before orderList is checked.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ViewAppBarBinding binding_toolbarLayout = ViewAppBarBinding.bind(toolbarLayout);

      id = R.id.orderList;
      androidx.recyclerview.widget.RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      android.widget.TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.createSharedIntercity;
      android.widget.Button createSharedIntercity = ViewBindings.findChildViewById(rootView, id);
      if (createSharedIntercity == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root, matching the type getRoot returns.
      return new FragmentSharedIntercityOrderListBinding((android.widget.LinearLayout) rootView, binding_toolbarLayout, orderList, tvEmptyList, createSharedIntercity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names only the first missing child. For example, with both tvEmptyList
    // and createSharedIntercity absent it reports tvEmptyList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
