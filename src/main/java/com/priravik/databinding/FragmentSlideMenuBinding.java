/*
 * Binds the order actions popup layout under the name FragmentSlideMenuBinding. It exposes one
 * required RecyclerView under two names, plus two optional views that are looked up without any
 * check. bind fails only when the list is missing.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of a slide-menu sheet (layout/order_actions_popup.xml): one list. */
public final class FragmentSlideMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /** The list under the name that the navigator-app sheet gives it. */
  @NonNull
  public final RecyclerView recycler;

  /** The "save as default" row of layout/fragment_slide_menu.xml; null in layouts without it. */
  public final View vSaveActionDivider;

  /**
   * Like vSaveActionDivider, this comes from findViewById on the root, so it is null whenever the
   * inflated layout has no cbSaveAsDefault.
   */
  public final CheckBox cbSaveAsDefault;

  private FragmentSlideMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    // recycler and recyclerView are the same object, so setting an adapter or layout manager
    // through either name changes the one list.
    this.recycler = recyclerView;
    // View.findViewById also matches the root itself and returns null rather than throwing; these
    // two fields are not marked @NonNull.
    this.vSaveActionDivider = rootView.findViewById(R.id.vSaveActionDivider);
    this.cbSaveAsDefault = rootView.findViewById(R.id.cbSaveAsDefault);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_actions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideMenuBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSlideMenuBinding((FrameLayout) rootView, recyclerView);
  }
}
