/*
 * Binds fragment_shared_intercity_order, whose FrameLayout root holds fourteen typed children:
 * header texts, an address list, a tab strip with a pager, four buttons, a container, two plain
 * views and a scrim frame. inflate produces the tree and bind resolves every child, so holders of
 * the binding can use any field without null checks. The TabLayout and ViewPager2 are exposed as
 * separate fields, and this class does not connect them. Lookups run in a fixed order, and the
 * first missing id ends binding with an exception.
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

/** View binding for layout fragment_shared_intercity_order. */
public final class FragmentSharedIntercityOrderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; set once in the constructor and never null
   * afterwards.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView addressList;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * targetView and bottomDivider are held as plain View, so bind checks only that they are
   * present, not their type.
   */
  @NonNull
  public final android.view.View targetView;

  @NonNull
  public final android.view.View bottomDivider;

  @NonNull
  public final android.widget.LinearLayout bottomContainer;

  @NonNull
  public final android.widget.Button mapButton;

  @NonNull
  public final android.widget.Button editOrder;

  @NonNull
  public final android.widget.Button actionsButton;

  @NonNull
  public final android.widget.Button primaryButton;

  @NonNull
  public final android.widget.FrameLayout contentScrim;

  private FragmentSharedIntercityOrderBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.TextView priceText, @NonNull androidx.recyclerview.widget.RecyclerView addressList, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.view.View targetView, @NonNull android.view.View bottomDivider, @NonNull android.widget.LinearLayout bottomContainer, @NonNull android.widget.Button mapButton, @NonNull android.widget.Button editOrder, @NonNull android.widget.Button actionsButton, @NonNull android.widget.Button primaryButton, @NonNull android.widget.FrameLayout contentScrim) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.addressList = addressList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.targetView = targetView;
    this.bottomDivider = bottomDivider;
    this.bottomContainer = bottomContainer;
    this.mapButton = mapButton;
    this.editOrder = editOrder;
    this.actionsButton = actionsButton;
    this.primaryButton = primaryButton;
    this.contentScrim = contentScrim;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedIntercityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params, and attachToParent
    // false keeps that null parent from ever being used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedIntercityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the fragment's FrameLayout.
    // Attaching, when requested, happens separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shared_intercity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedIntercityOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so a labeled break leaves id pointing
      // at the absent view. For example, if only mapButton is missing, id holds R.id.mapButton
      // when the block exits.
      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      android.widget.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      android.widget.TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.addressList;
      androidx.recyclerview.widget.RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.targetView;
      android.view.View targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      android.view.View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      android.widget.LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.mapButton;
      android.widget.Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.editOrder;
      android.widget.Button editOrder = ViewBindings.findChildViewById(rootView, id);
      if (editOrder == null) {
        break missingId;
      }

      id = R.id.actionsButton;
      android.widget.Button actionsButton = ViewBindings.findChildViewById(rootView, id);
      if (actionsButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      android.widget.Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.contentScrim;
      // findChildViewById returns a generic type, so a view with this id that is not a FrameLayout
      // fails with ClassCastException on this assignment rather than with the missing-view
      // message.
      android.widget.FrameLayout contentScrim = ViewBindings.findChildViewById(rootView, id);
      if (contentScrim == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast requires the layout's root
      // to be a FrameLayout.
      return new FragmentSharedIntercityOrderBinding((android.widget.FrameLayout) rootView, titleText, subtitleText, priceText, addressList, tabLayout, viewPager, targetView, bottomDivider, bottomContainer, mapButton, editOrder, actionsButton, primaryButton, contentScrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The local named missingId does not clash with the label of the same name, because Java keeps
    // labels and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
