/*
 * Binds the map tab's layout: a FrameLayout root holding two included layouts (auto-assign filters
 * and map controls), the nearest-order button, two ViewStubs, the order-card list and the
 * notification warning widget. bind looks up all seven children first and then tests them all at
 * once, so a failure message names the layout but not the view. Each included layout is wrapped in
 * its own binding, which checks its own children in turn.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.systemnotifications.SystemNotificationWarningWidget;

/** View binding for layout fragment_navigator: the map tab. */
public final class FragmentNavigatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutAutoAssignFiltersBinding layoutAutoAssignFilters;

  @NonNull
  public final Button bNavigateToNearestOrder;

  /**
   * The stub fields hold the ViewStub itself. Whatever a stub inflates later is not bound here;
   * the caller has to bind that view separately.
   */
  @NonNull
  public final ViewStub stubArrivalNotification;

  @NonNull
  public final ViewStub stubStatusPanel;

  @NonNull
  public final LayoutMapControlsBinding layoutMapControls;

  @NonNull
  public final RecyclerView rvOrderCards;

  @NonNull
  public final SystemNotificationWarningWidget systemNotificationWarning;

  private FragmentNavigatorBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutAutoAssignFiltersBinding layoutAutoAssignFilters,
      @NonNull Button bNavigateToNearestOrder, @NonNull ViewStub stubArrivalNotification,
      @NonNull ViewStub stubStatusPanel, @NonNull LayoutMapControlsBinding layoutMapControls,
      @NonNull RecyclerView rvOrderCards,
      @NonNull SystemNotificationWarningWidget systemNotificationWarning) {
    this.rootView = rootView;
    this.layoutAutoAssignFilters = layoutAutoAssignFilters;
    this.bNavigateToNearestOrder = bNavigateToNearestOrder;
    this.stubArrivalNotification = stubArrivalNotification;
    this.stubStatusPanel = stubStatusPanel;
    this.layoutMapControls = layoutMapControls;
    this.rvOrderCards = rvOrderCards;
    this.systemNotificationWarning = systemNotificationWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigator, parent, false);
    // A true attachToParent needs a non-null parent. Because the view is always inflated
    // unattached and added afterwards, bind sees the same tree whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigatorBinding bind(@NonNull View rootView) {
    // The two includes are kept as plain Views only until the end of bind, where the nested bind
    // methods cast them to their own root types.
    View layoutAutoAssignFilters = ViewBindings.findChildViewById(rootView, R.id.layoutAutoAssignFilters);
    Button bNavigateToNearestOrder = ViewBindings.findChildViewById(rootView, R.id.bNavigateToNearestOrder);
    ViewStub stubArrivalNotification = ViewBindings.findChildViewById(rootView, R.id.stubArrivalNotification);
    ViewStub stubStatusPanel = ViewBindings.findChildViewById(rootView, R.id.stubStatusPanel);
    View layoutMapControls = ViewBindings.findChildViewById(rootView, R.id.layoutMapControls);
    RecyclerView rvOrderCards = ViewBindings.findChildViewById(rootView, R.id.rvOrderCards);
    SystemNotificationWarningWidget systemNotificationWarning =
        ViewBindings.findChildViewById(rootView, R.id.systemNotificationWarning);
    // One combined test: if any of the seven lookups returned null, bind throws, and the message
    // gives only the layout name.
    if (layoutAutoAssignFilters == null || bNavigateToNearestOrder == null
        || stubArrivalNotification == null || stubStatusPanel == null || layoutMapControls == null
        || rvOrderCards == null || systemNotificationWarning == null) {
      throw new NullPointerException("Missing required view in layout fragment_navigator");
    }
    // The nested bind calls run only after the test above, so they always get non-null roots. A
    // child missing inside an include still throws, from that include's own bind.
    return new FragmentNavigatorBinding((FrameLayout) rootView,
        LayoutAutoAssignFiltersBinding.bind(layoutAutoAssignFilters), bNavigateToNearestOrder,
        stubArrivalNotification, stubStatusPanel, LayoutMapControlsBinding.bind(layoutMapControls),
        rvOrderCards, systemNotificationWarning);
  }
}
