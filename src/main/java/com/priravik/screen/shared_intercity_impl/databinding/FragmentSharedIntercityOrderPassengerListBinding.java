/*
 * Binds the passenger list layout of a shared intercity order: a FrameLayout root holding a
 * RecyclerView and an empty-message TextView. Callers either inflate the layout, which hands the
 * new root to bind, or call bind on a root they already hold. bind looks up each required child
 * and builds the immutable holder. If a child is absent, it throws and names the first one it
 * could not find.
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

/** View binding for layout fragment_shared_intercity_order_passenger_list. */
public final class FragmentSharedIntercityOrderPassengerListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvEmptyMessage;

  private FragmentSharedIntercityOrderPassengerListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedIntercityOrderPassengerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedIntercityOrderPassengerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the check below, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_shared_intercity_order_passenger_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedIntercityOrderPassengerListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first child that was not found. Both children must be present before the holder is
    // built.
    missingId: {
      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      android.widget.TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new FragmentSharedIntercityOrderPassengerListBinding((android.widget.FrameLayout) rootView, recyclerView, tvEmptyMessage);
    }
    // id now names the missing child, so the message carries its full resource name rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
