/*
 * Binds the route editor layout. It holds two MaterialButtons, a description text, a RecyclerView,
 * a FrameLayout container and the LinearLayout root. Either inflate overload creates the tree and
 * passes its root to bind, which looks up the five children by id in a fixed order. The first
 * child that cannot be found stops the lookup and raises NullPointerException naming its id. A
 * returned binding therefore has every field set.
 */
package com.priravik.screen.edit_route_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.screen.edit_route_impl.R;

/** View binding for layout edit_route_activity_layout: the route editor. */
public final class EditRouteActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addAddressButton;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final RecyclerView routeRecyclerView;

  @NonNull
  public final FrameLayout saveAddressContainer;

  @NonNull
  public final MaterialButton saveButton;

  private EditRouteActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addAddressButton, @NonNull TextView descriptionView, @NonNull RecyclerView routeRecyclerView, @NonNull FrameLayout saveAddressContainer, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.descriptionView = descriptionView;
    this.routeRecyclerView = routeRecyclerView;
    this.saveAddressContainer = saveAddressContainer;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRouteActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container; this suits a root that will be set as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRouteActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the root itself rather than parent, so bind gets the LinearLayout.
    // When attachToParent is true, addView on parent requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_route_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRouteActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each assigns id first. A missing view breaks out with
    // id naming it; for example, an absent routeRecyclerView yields a message with
    // R.id.routeRecyclerView's resource name, and saveAddressContainer and saveButton are never
    // searched.
    missingId: {
      id = R.id.addAddressButton;
      MaterialButton addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.routeRecyclerView;
      RecyclerView routeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routeRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveAddressContainer;
      FrameLayout saveAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressContainer == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EditRouteActivityLayoutBinding((LinearLayout) rootView, addAddressButton, descriptionView, routeRecyclerView, saveAddressContainer, saveButton);
    }
    // getResourceName turns the id into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
