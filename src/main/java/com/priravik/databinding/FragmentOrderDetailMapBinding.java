/*
 * Binds the order detail map screen: a CoordinatorLayout holding the included map controls, a
 * background view, a scrolling sheet with its arrow, title and start date, the order information
 * block and the order buttons. bind looks up all eight children, tests them together, and only
 * then builds the three nested bindings from the roots it found.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.OrderDetailsBinding;
import binding.OrderDetailButtons;
import com.priravik.driver.R;

/** View binding for layout fragment_order_detail_map: the order detail map and its order sheet. */
public final class FragmentOrderDetailMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The nested fields hold binding objects built from the found views, not the raw Views, so
   * callers reach the included children through them.
   */
  @NonNull
  public final LayoutMapControlsBinding mapControls;

  @NonNull
  public final View addBg;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ImageView ivSheetArrow;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final OrderDetailsBinding infoContainer;

  /**
   * vOrderButtons holds whatever OrderDetailButtons.bind returns for the found view, not the view
   * itself.
   */
  @NonNull
  public final OrderDetailButtons vOrderButtons;

  private FragmentOrderDetailMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutMapControlsBinding mapControls, @NonNull View addBg,
      @NonNull NestedScrollView content, @NonNull ImageView ivSheetArrow,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvDateStart,
      @NonNull OrderDetailsBinding infoContainer, @NonNull OrderDetailButtons vOrderButtons) {
    this.rootView = rootView;
    this.mapControls = mapControls;
    this.addBg = addBg;
    this.content = content;
    this.ivSheetArrow = ivSheetArrow;
    this.tvOrderTitle = tvOrderTitle;
    this.tvDateStart = tvDateStart;
    this.infoContainer = infoContainer;
    this.vOrderButtons = vOrderButtons;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_detail_map, parent, false);
    // A true attachToParent requires a non-null parent, because the view is inflated unattached
    // and added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailMapBinding bind(@NonNull View rootView) {
    // All eight lookups run before any test, so a failure reports the layout name only, not which
    // view was absent.
    View mapControls = ViewBindings.findChildViewById(rootView, R.id.mapControls);
    View addBg = ViewBindings.findChildViewById(rootView, R.id.addBg);
    NestedScrollView content = ViewBindings.findChildViewById(rootView, R.id.content);
    ImageView ivSheetArrow = ViewBindings.findChildViewById(rootView, R.id.ivSheetArrow);
    TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, R.id.tvOrderTitle);
    TextView tvDateStart = ViewBindings.findChildViewById(rootView, R.id.tvDateStart);
    View infoContainer = ViewBindings.findChildViewById(rootView, R.id.infoContainer);
    View vOrderButtons = ViewBindings.findChildViewById(rootView, R.id.vOrderButtons);
    if (mapControls == null || addBg == null || content == null || ivSheetArrow == null
        || tvOrderTitle == null || tvDateStart == null || infoContainer == null
        || vOrderButtons == null) {
      throw new NullPointerException("Missing required view in layout fragment_order_detail_map");
    }
    // The nested binds run last, only on roots already shown to be non-null; each can still throw
    // for a missing child in its own layout.
    return new FragmentOrderDetailMapBinding((CoordinatorLayout) rootView,
        LayoutMapControlsBinding.bind(mapControls), addBg, content, ivSheetArrow, tvOrderTitle,
        tvDateStart, OrderDetailsBinding.bind(infoContainer), OrderDetailButtons.bind(vOrderButtons));
  }
}
