/*
 * Wraps an included map controls layout: a FrameLayout root with an action ImageButton and a
 * LinearLayout column of controls. It only binds an existing view; FragmentNavigatorBinding and
 * FragmentOrderDetailMapBinding call it for their includes.
 */
package com.priravik.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_map_controls: the map tab's navigator button and control column. */
public final class LayoutMapControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final LinearLayout vControls;

  private LayoutMapControlsBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnAction,
      @NonNull LinearLayout vControls) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.vControls = vControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapControlsBinding bind(@NonNull View rootView) {
    ImageButton btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
    LinearLayout vControls = ViewBindings.findChildViewById(rootView, R.id.vControls);
    // Both lookups run first; if either is null, one message naming the layout is thrown, without
    // saying which view was absent.
    if (btnAction == null || vControls == null) {
      throw new NullPointerException("Missing required view in layout layout_map_controls");
    }
    return new LayoutMapControlsBinding((FrameLayout) rootView, btnAction, vControls);
  }
}
