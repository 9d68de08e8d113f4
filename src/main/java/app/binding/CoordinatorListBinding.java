/*
 * Binds a CoordinatorLayout root to an included toolbar and two RecyclerViews. bind finds the
 * include view first and wraps it at once in an IncludedBarBinding, then looks up topList and
 * bottomList. If any of the three ids finds nothing, it throws a NullPointerException with that
 * id's resource name. Otherwise it returns the nested binding and both lists together with the
 * cast root.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.Ids;
import toolbar.databinding.IncludedBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorListBinding implements ViewBinding {

  private final CoordinatorLayout rootView;
  /**
   * Holds the nested binding made from the include view, not the view itself; reach the include's
   * own views through it.
   */
  public final IncludedBarBinding toolbarInclude;

  public final RecyclerView topList;

  public final RecyclerView bottomList;

  private CoordinatorListBinding(
      CoordinatorLayout rootView,
      IncludedBarBinding toolbarInclude,
      RecyclerView topList,
      RecyclerView bottomList
      ) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.topList = topList;
    this.bottomList = bottomList;
  }

  public static CoordinatorListBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested binding is made before the two lists are checked, so if either list is missing
      // it is thrown away along with the failure.
      IncludedBarBinding binding_toolbarInclude = IncludedBarBinding.bind(toolbarInclude);

      id = Ids.topList;
      RecyclerView topList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = Ids.bottomList;
      RecyclerView bottomList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      return new CoordinatorListBinding((CoordinatorLayout) rootView, binding_toolbarInclude,
          topList, bottomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported: if toolbarInclude and bottomList are both absent, the
    // message names toolbarInclude.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
