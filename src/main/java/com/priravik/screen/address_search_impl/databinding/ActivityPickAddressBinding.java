/*
 * Holds typed references to the views of the pick-address layout so callers need no lookups.
 * inflate creates the layout and hands its root to bind. bind finds each required child by id in
 * the order of the fields and builds the binding only when all of them are present. Otherwise it
 * throws, naming the first id that is missing. The included toolbar is bound through its own
 * IncludedBarBinding.
 */
package com.priravik.screen.address_search_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.screen.address_search_impl.R;
import com.quararo.address_search.SearchBarView;
import com.quararo.address_search.SearchListView;
import toolbar.databinding.IncludedBarBinding;

/** View binding for layout act_pick_address: the pick-address screen over its map. */
public final class ActivityPickAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final IncludedBarBinding includedBar;

  @NonNull
  public final ImageView ivPlace;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SearchBarView vAddressSearch;

  @NonNull
  public final SearchListView vAddressesList;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityPickAddressBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout bottomPanel,
      @NonNull ProgressBar emptyProgress, @NonNull IncludedBarBinding includedBar,
      @NonNull ImageView ivPlace, @NonNull TextView titleText,
      @NonNull SearchBarView vAddressSearch, @NonNull SearchListView vAddressesList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomPanel = bottomPanel;
    this.emptyProgress = emptyProgress;
    this.includedBar = includedBar;
    this.ivPlace = ivPlace;
    this.titleText = titleText;
    this.vAddressSearch = vAddressSearch;
    this.vAddressesList = vAddressesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params are applied without adding
    // the view. The view is added afterwards only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.act_pick_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickAddressBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order. Any null breaks out with id still holding the
    // missing view's id, which the code after the block turns into the error.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.emptyProgress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.includedBar;
      // The include is found as a plain View and then bound, so the toolbar's own children are
      // checked by IncludedBarBinding.bind.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      IncludedBarBinding binding_includedBar = IncludedBarBinding.bind(includedBar);

      id = R.id.ivPlace;
      ImageView ivPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivPlace == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vAddressSearch;
      SearchBarView vAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (vAddressSearch == null) {
        break missingId;
      }

      id = R.id.vAddressesList;
      SearchListView vAddressesList = ViewBindings.findChildViewById(rootView, id);
      if (vAddressesList == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; any other root type throws ClassCastException.
      return new ActivityPickAddressBinding((FrameLayout) rootView, actionButton, bottomPanel,
          emptyProgress, binding_includedBar, ivPlace, titleText, vAddressSearch, vAddressesList);
    }
    // getResourceName gives the id's full package:type/name form, so the message names the exact
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
