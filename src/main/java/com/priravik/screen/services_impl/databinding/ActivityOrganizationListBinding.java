/*
 * Binds activity_organization_list, whose only bound view is its FrameLayout root; nothing below
 * the root is looked up. inflate builds the view and hands it to bind, which checks and casts the
 * root.
 */
package com.priravik.screen.services_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.screen.services_impl.R;

/** View binding for layout activity_organization_list. */
public final class ActivityOrganizationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityOrganizationListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root fitting layout params but leaves it detached.
    // addView attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_organization_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationListBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave getRoot returning null, so this check is what rejects a
    // null view, with the message rootView. A view that is not a FrameLayout fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityOrganizationListBinding((FrameLayout) rootView);
  }
}
