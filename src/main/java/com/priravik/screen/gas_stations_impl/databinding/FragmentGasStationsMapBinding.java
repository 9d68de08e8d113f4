/*
 * Binds the stations map layout, which has two RecyclerViews, topList and rvGasStations, under a
 * CoordinatorLayout root. inflate creates the tree and passes its root to bind. bind looks up
 * topList and then rvGasStations. If either is absent, it throws NullPointerException with the
 * first missing id's resource name, so a built binding has both lists.
 */
package com.priravik.screen.gas_stations_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_gas_stations_map: the filter chips and the station cards' bottom sheet over the map. */
public final class FragmentGasStationsMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final RecyclerView rvGasStations;

  private FragmentGasStationsMapBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView topList, @NonNull RecyclerView rvGasStations) {
    this.rootView = rootView;
    this.topList = topList;
    this.rvGasStations = rvGasStations;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the CoordinatorLayout root rather than parent, so bind gets the right
    // view. When attachToParent is true, addView requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_stations_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsMapBinding bind(@NonNull View rootView) {
    int id;
    // topList is searched first. If it is missing, the message names R.id.topList and
    // rvGasStations is never looked up.
    missingId: {
      id = R.id.topList;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.rvGasStations;
      RecyclerView rvGasStations = ViewBindings.findChildViewById(rootView, id);
      if (rvGasStations == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentGasStationsMapBinding((CoordinatorLayout) rootView, topList, rvGasStations);
    }
    // getResourceName gives the id's package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
