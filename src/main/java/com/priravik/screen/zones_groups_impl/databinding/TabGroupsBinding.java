/*
 * Binds the tab_groups layout to typed fields: a LinearLayout holding the auto-assign panel, a
 * RecyclerView and a recommendation panel. The two panels come from included layouts. bind finds
 * each include's root by the include id and wraps it in that layout's own binding, so the fields
 * are nested bindings, not raw views.
 */
package com.priravik.screen.zones_groups_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.zones_groups_impl.R;
import databinding.IncludedLayoutBinding;

/** View binding for layout tab_groups: the groups tab's list, recommended orders and auto-assign panel. */
public final class TabGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding; its button is reached as autoAssignPanel.button.
   */
  @NonNull
  public final AutoAssignPanelBinding autoAssignPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludedLayoutBinding vOrdersRecommendationPanel;

  private TabGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAssignPanelBinding autoAssignPanel, @NonNull RecyclerView recyclerView,
      @NonNull IncludedLayoutBinding vOrdersRecommendationPanel) {
    this.rootView = rootView;
    this.autoAssignPanel = autoAssignPanel;
    this.recyclerView = recyclerView;
    this.vOrdersRecommendationPanel = vOrdersRecommendationPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include tag's id names the panel's root within this tree.
      id = R.id.auto_assign_panel;
      View autoAssignPanel = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignPanel == null) {
        break missingId;
      }
      // The panel is bound before recyclerView is checked, so a panel without its button throws
      // from AutoAssignPanelBinding.bind with the button's id, even if recyclerView is also
      // missing.
      AutoAssignPanelBinding binding_autoAssignPanel = AutoAssignPanelBinding.bind(autoAssignPanel);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.vOrdersRecommendationPanel;
      View vOrdersRecommendationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersRecommendationPanel == null) {
        break missingId;
      }
      // The recommendation panel's own bind runs last, once every lookup here has succeeded.
      IncludedLayoutBinding binding_vOrdersRecommendationPanel = IncludedLayoutBinding.bind(vOrdersRecommendationPanel);
      return new TabGroupsBinding((LinearLayout) rootView, binding_autoAssignPanel, recyclerView,
          binding_vOrdersRecommendationPanel);
    }
    // Reached only for ids looked up in this method; a failure inside a nested bind throws from
    // there instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
