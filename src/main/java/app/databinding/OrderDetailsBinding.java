/*
 * Binds the order_details layout, a LinearLayout root holding the order's price area, length note,
 * address list, geo columns, options, and the purchase, balance, sub-info and client-info rows.
 * inflate creates the tree and hands its root to bind. bind looks up each child by id in
 * declaration order, stops at the first one missing and throws with its name; otherwise it returns
 * a binding whose fields are all set. It also binds three of the app's own view classes, so the
 * layout must use exactly those classes under their ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.order.view.GeoColumnsView;
import com.priravik.driver.feature.order.view.OptionsView;
import com.priravik.driver.feature.order.view.PriceInfoView;

/** View binding for layout order_details: the price, length, addresses, columns, options, purchases, balance and notes of an order. */
public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget under infoTop is accepted without a cast failure.
   */
  @NonNull
  public final View infoTop;

  @NonNull
  public final ConstraintLayout priceRoot;

  /**
   * Guidelines are bound like any other child, so a layout that drops either guideline fails in
   * bind even if no code reads it.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final FrameLayout vPriceInfo;

  @NonNull
  public final PriceInfoView vPrice;

  @NonNull
  public final LinearLayout lengthOutInfoGroup;

  @NonNull
  public final TextView tvLengthOutInfo;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final GeoColumnsView vGeoColumns;

  @NonNull
  public final OptionsView optionsContainer;

  @NonNull
  public final ImageView ivPurchase;

  @NonNull
  public final TextView tvPurchaseList;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final ImageView ivSubInfo;

  @NonNull
  public final TextView vSubInfo;

  @NonNull
  public final ImageView ivClientInfo;

  @NonNull
  public final TextView vClientInfo;

  /**
   * Private and called only by bind after all checks, so a binding never exists with a null field.
   */
  private OrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull View infoTop, @NonNull ConstraintLayout priceRoot, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull FrameLayout vPriceInfo, @NonNull PriceInfoView vPrice, @NonNull LinearLayout lengthOutInfoGroup, @NonNull TextView tvLengthOutInfo, @NonNull RecyclerView rvAddresses, @NonNull GeoColumnsView vGeoColumns, @NonNull OptionsView optionsContainer, @NonNull ImageView ivPurchase, @NonNull TextView tvPurchaseList, @NonNull ImageView ivBalance, @NonNull TextView tvBalance, @NonNull ImageView ivSubInfo, @NonNull TextView vSubInfo, @NonNull ImageView ivClientInfo, @NonNull TextView vClientInfo) {
    this.rootView = rootView;
    this.infoTop = infoTop;
    this.priceRoot = priceRoot;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.vPriceInfo = vPriceInfo;
    this.vPrice = vPrice;
    this.lengthOutInfoGroup = lengthOutInfoGroup;
    this.tvLengthOutInfo = tvLengthOutInfo;
    this.rvAddresses = rvAddresses;
    this.vGeoColumns = vGeoColumns;
    this.optionsContainer = optionsContainer;
    this.ivPurchase = ivPurchase;
    this.tvPurchaseList = tvPurchaseList;
    this.ivBalance = ivBalance;
    this.tvBalance = tvBalance;
    this.ivSubInfo = ivSubInfo;
    this.vSubInfo = vSubInfo;
    this.ivClientInfo = ivClientInfo;
    this.vClientInfo = vClientInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not applied as params, so the caller that
    // adds the root later must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the returned view the new root rather than the
    // parent; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out leaves the id of the first missing view, and the
    // message below reports that one even if later views are missing too.
    missingId: {
      id = R.id.infoTop;
      View infoTop = ViewBindings.findChildViewById(rootView, id);
      if (infoTop == null) {
        break missingId;
      }

      id = R.id.priceRoot;
      ConstraintLayout priceRoot = ViewBindings.findChildViewById(rootView, id);
      if (priceRoot == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.vPriceInfo;
      FrameLayout vPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPriceInfo == null) {
        break missingId;
      }

      id = R.id.vPrice;
      // The generic lookup returns whatever the layout holds and the assignment casts it, so a
      // view of another class under vPrice throws ClassCastException, not the missing-view error.
      PriceInfoView vPrice = ViewBindings.findChildViewById(rootView, id);
      if (vPrice == null) {
        break missingId;
      }

      id = R.id.lengthOutInfoGroup;
      LinearLayout lengthOutInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (lengthOutInfoGroup == null) {
        break missingId;
      }

      id = R.id.tvLengthOutInfo;
      TextView tvLengthOutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthOutInfo == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.vGeoColumns;
      GeoColumnsView vGeoColumns = ViewBindings.findChildViewById(rootView, id);
      if (vGeoColumns == null) {
        break missingId;
      }

      id = R.id.options_container;
      // The id is options_container, unlike the camel-case ids around it; the field name is its
      // camel-cased form, so searching the layout for the field's name will not find it.
      OptionsView optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.ivPurchase;
      ImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.tvPurchaseList;
      TextView tvPurchaseList = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseList == null) {
        break missingId;
      }

      id = R.id.ivBalance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.ivSubInfo;
      ImageView ivSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubInfo == null) {
        break missingId;
      }

      id = R.id.vSubInfo;
      TextView vSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (vSubInfo == null) {
        break missingId;
      }

      id = R.id.ivClientInfo;
      ImageView ivClientInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivClientInfo == null) {
        break missingId;
      }

      id = R.id.vClientInfo;
      TextView vClientInfo = ViewBindings.findChildViewById(rootView, id);
      if (vClientInfo == null) {
        break missingId;
      }

      // Reached only when all lookups found their view; the root cast assumes the layout's root is
      // a LinearLayout.
      return new OrderDetailsBinding((LinearLayout) rootView, infoTop, priceRoot, guidelineStart, guidelineEnd, vPriceInfo, vPrice, lengthOutInfoGroup, tvLengthOutInfo, rvAddresses, vGeoColumns, optionsContainer, ivPurchase, tvPurchaseList, ivBalance, tvBalance, ivSubInfo, vSubInfo, ivClientInfo, vClientInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
