/*
 * Binds a CoordinatorLayout root that holds an extended floating action button, a LinearLayout, a
 * RecyclerView and two included layouts, either by inflating coordinator_list or by binding an
 * existing view. The included layouts are exposed as their own binding objects, so callers reach
 * header and footer children through headerBinding and footerBinding. Lookups run in a fixed
 * order, and the first absent ID ends binding with an exception.
 */
package ng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.LayoutIds;
import mg.ViewIds;
import s9.IncludedHeaderBinding;
import s9.IncludedLayoutBinding;

public final class CoordinatorListBinding implements ViewBinding {

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  /**
   * A nested binding built from the included header's root view, not the raw view itself.
   */
  @NonNull
  public final IncludedHeaderBinding headerBinding;

  @NonNull
  public final IncludedLayoutBinding footerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final CoordinatorLayout rootView;

  private CoordinatorListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludedHeaderBinding headerBinding,
      @NonNull ExtendedFloatingActionButton extendedFab, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull IncludedLayoutBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.extendedFab = extendedFab;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      id = ViewIds.headerBinding;
      // An included layout is found as a plain View by its include ID and handed to
      // IncludedHeaderBinding.bind. Any exception from that call propagates before the later IDs
      // are looked up.
      View headerBinding = ViewBindings.findChildViewById(view, id);
      if (headerBinding == null) {
        break missingId;
      }
      IncludedHeaderBinding binding_headerBinding = IncludedHeaderBinding.bind(headerBinding);

      id = ViewIds.extendedFab;
      ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, id);
      if (extendedFab == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.coordinatorRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerBinding;
      View footerBinding = ViewBindings.findChildViewById(view, id);
      if (footerBinding == null) {
        break missingId;
      }
      IncludedLayoutBinding binding_footerBinding = IncludedLayoutBinding.bind(footerBinding);

      // The arguments follow the constructor's order, not the lookup order. The header and footer
      // are passed as bindings.
      return new CoordinatorListBinding((CoordinatorLayout) view, binding_headerBinding, extendedFab, contentLayout, recyclerView, binding_footerBinding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. addView below attaches the view when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.coordinator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
