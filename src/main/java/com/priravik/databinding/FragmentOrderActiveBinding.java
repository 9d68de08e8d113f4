/*
 * Binds the active-order screen: a FrameLayout holding a nested navigation host, a shimmer
 * placeholder view and an empty-state progress bar. bind checks the three children one after
 * another and throws for the first one that is missing.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/fragment_order_active.xml. */
public final class FragmentOrderActiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView activeOrderNavHost;

  @NonNull
  public final View vAssignedOrderShimmer;

  @NonNull
  public final ProgressBar vEmptyProgress;

  private FragmentOrderActiveBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView activeOrderNavHost, @NonNull View vAssignedOrderShimmer,
      @NonNull ProgressBar vEmptyProgress) {
    this.rootView = rootView;
    this.activeOrderNavHost = activeOrderNavHost;
    this.vAssignedOrderShimmer = vAssignedOrderShimmer;
    this.vEmptyProgress = vEmptyProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderActiveBinding bind(@NonNull View rootView) {
    // Each nested level sets id before its lookup, so whichever level fails falls through to the
    // throw with id naming that view. Reaching the return needs all three lookups to succeed.
    int id = R.id.active_order_nav_host;
    FragmentContainerView activeOrderNavHost = ViewBindings.findChildViewById(rootView, id);
    if (activeOrderNavHost != null) {
      id = R.id.vAssignedOrderShimmer;
      View vAssignedOrderShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vAssignedOrderShimmer != null) {
        id = R.id.vEmptyProgress;
        ProgressBar vEmptyProgress = ViewBindings.findChildViewById(rootView, id);
        if (vEmptyProgress != null) {
          // The root cast expects a FrameLayout; any other root type throws ClassCastException
          // here.
          return new FragmentOrderActiveBinding((FrameLayout) rootView, activeOrderNavHost,
              vAssignedOrderShimmer, vEmptyProgress);
        }
      }
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // If the id were unknown to these resources, this call would itself throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
