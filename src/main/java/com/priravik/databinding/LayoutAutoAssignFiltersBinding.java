/*
 * Wraps an included auto-assign filters layout whose LinearLayout root holds one button. There is
 * only bind, no inflate, because the view already exists inside the layout that includes it.
 */
package com.priravik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_auto_assign_filters: the auto-assign filters button. */
public final class LayoutAutoAssignFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bAutoAssignFilters;

  private LayoutAutoAssignFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull Button bAutoAssignFilters) {
    this.rootView = rootView;
    this.bAutoAssignFilters = bAutoAssignFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoAssignFiltersBinding bind(@NonNull View rootView) {
    Button bAutoAssignFilters = ViewBindings.findChildViewById(rootView, R.id.bAutoAssignFilters);
    // A missing button throws with the layout's name. The root's type is checked only by the cast
    // that follows.
    if (bAutoAssignFilters == null) {
      throw new NullPointerException("Missing required view in layout layout_auto_assign_filters");
    }
    return new LayoutAutoAssignFiltersBinding((LinearLayout) rootView, bAutoAssignFilters);
  }
}
