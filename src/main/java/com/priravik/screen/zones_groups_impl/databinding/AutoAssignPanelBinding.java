/*
 * Binds the auto_assign_panel layout, a LinearLayout with one button, to typed fields;
 * TabGroupsBinding calls bind on its included panel view. Only the three-argument inflate exists,
 * so callers always pass a parent or null themselves.
 */
package com.priravik.screen.zones_groups_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.zones_groups_impl.R;

/** View binding for layout auto_assign_panel: the button that opens the auto-assign filters. */
public final class AutoAssignPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private AutoAssignPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoAssignPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater; passing true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.auto_assign_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoAssignPanelBinding bind(@NonNull View rootView) {
    // With a single child no labelled block is needed: a missing button throws
    // NullPointerException naming the button's resource.
    int id = R.id.button;
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AutoAssignPanelBinding((LinearLayout) rootView, button);
  }
}
