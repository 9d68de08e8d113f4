/*
 * Binds the gas station screen. It holds an included header, two TextInputLayouts with their
 * FormatEditText fields, two RecyclerViews, two TextViews, a Button, three LinearLayout groups and
 * a divider View. inflate creates the tree and passes the root to bind. bind looks up the fourteen
 * children in a fixed order. The header is found as a plain View and wrapped by
 * FrameTextBinding.bind. The first child that cannot be found stops the lookup and raises
 * NullPointerException naming its id.
 */
package com.priravik.screen.gas_stations_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.FrameTextBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** View binding for layout fragment_gas_station: a station's pumps, fuels, amount fields and start button. */
public final class FragmentGasStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding over the included header rather than the header view itself. The
   * header's root view is reached through that binding.
   */
  @NonNull
  public final FrameTextBinding headerInclude;

  @NonNull
  public final View vRefuelingTipDivider;

  @NonNull
  public final TextInputLayout tilSum;

  @NonNull
  public final FormatEditText setSum;

  @NonNull
  public final TextInputLayout tilLiters;

  @NonNull
  public final FormatEditText netLiters;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final TextView tvVirtualCardBalance;

  @NonNull
  public final TextView tvRefuelingTip;

  @NonNull
  public final Button btnStartRefueling;

  @NonNull
  public final LinearLayout groupData;

  @NonNull
  public final LinearLayout groupGasPumps;

  @NonNull
  public final LinearLayout groupFuelTypes;

  /**
   * Arguments follow the order of the lookups in bind, with the header passed as its
   * FrameTextBinding.
   */
  private FragmentGasStationBinding(@NonNull LinearLayout rootView, @NonNull FrameTextBinding headerInclude, @NonNull View vRefuelingTipDivider, @NonNull TextInputLayout tilSum, @NonNull FormatEditText setSum, @NonNull TextInputLayout tilLiters, @NonNull FormatEditText netLiters, @NonNull RecyclerView listView, @NonNull RecyclerView attachmentList, @NonNull TextView tvVirtualCardBalance, @NonNull TextView tvRefuelingTip, @NonNull Button btnStartRefueling, @NonNull LinearLayout groupData, @NonNull LinearLayout groupGasPumps, @NonNull LinearLayout groupFuelTypes) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.vRefuelingTipDivider = vRefuelingTipDivider;
    this.tilSum = tilSum;
    this.setSum = setSum;
    this.tilLiters = tilLiters;
    this.netLiters = netLiters;
    this.listView = listView;
    this.attachmentList = attachmentList;
    this.tvVirtualCardBalance = tvVirtualCardBalance;
    this.tvRefuelingTip = tvRefuelingTip;
    this.btnStartRefueling = btnStartRefueling;
    this.groupData = groupData;
    this.groupGasPumps = groupGasPumps;
    this.groupFuelTypes = groupFuelTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the root instead of parent, so bind searches the fragment's own tree.
    // addView runs only for attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break reports the exact view that was absent. For
    // example, if tilLiters is missing, tilSum and setSum have already been found, and the message
    // names R.id.tilLiters.
    missingId: {
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found, before the remaining lookups. If
      // a later id is missing, this object is discarded along with the others when the exception
      // is thrown.
      FrameTextBinding binding_headerInclude = FrameTextBinding.bind(headerInclude);

      id = R.id.vRefuelingTipDivider;
      View vRefuelingTipDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRefuelingTipDivider == null) {
        break missingId;
      }

      id = R.id.tilSum;
      TextInputLayout tilSum = ViewBindings.findChildViewById(rootView, id);
      if (tilSum == null) {
        break missingId;
      }

      id = R.id.setSum;
      FormatEditText setSum = ViewBindings.findChildViewById(rootView, id);
      if (setSum == null) {
        break missingId;
      }

      id = R.id.tilLiters;
      TextInputLayout tilLiters = ViewBindings.findChildViewById(rootView, id);
      if (tilLiters == null) {
        break missingId;
      }

      id = R.id.netLiters;
      FormatEditText netLiters = ViewBindings.findChildViewById(rootView, id);
      if (netLiters == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.attachmentList;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.tvVirtualCardBalance;
      TextView tvVirtualCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualCardBalance == null) {
        break missingId;
      }

      id = R.id.tvRefuelingTip;
      TextView tvRefuelingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuelingTip == null) {
        break missingId;
      }

      id = R.id.btnStartRefueling;
      Button btnStartRefueling = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRefueling == null) {
        break missingId;
      }

      // The three LinearLayout groups come last, so a missing group is reported only after all
      // earlier views have been found.
      id = R.id.groupData;
      LinearLayout groupData = ViewBindings.findChildViewById(rootView, id);
      if (groupData == null) {
        break missingId;
      }

      id = R.id.groupGasPumps;
      LinearLayout groupGasPumps = ViewBindings.findChildViewById(rootView, id);
      if (groupGasPumps == null) {
        break missingId;
      }

      id = R.id.groupFuelTypes;
      LinearLayout groupFuelTypes = ViewBindings.findChildViewById(rootView, id);
      if (groupFuelTypes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. Only the
      // FrameTextBinding, not the raw header view, is stored.
      return new FragmentGasStationBinding((LinearLayout) rootView, binding_headerInclude, vRefuelingTipDivider, tilSum, setSum, tilLiters, netLiters, listView, attachmentList, tvVirtualCardBalance, tvRefuelingTip, btnStartRefueling, groupData, groupGasPumps, groupFuelTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the package:id/name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
