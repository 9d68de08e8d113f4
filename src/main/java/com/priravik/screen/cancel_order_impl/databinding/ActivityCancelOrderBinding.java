/*
 * Binds activity_cancel_order: a LinearLayout root with a description container, title and
 * subtitle texts, a RecyclerView of items and two buttons. bind looks up the six children one
 * after another in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. Only a full set reaches the private
 * constructor, so all six public fields are non-null once an instance exists.
 */
package com.priravik.screen.cancel_order_impl.databinding;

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
import com.priravik.driver.R;

/** View binding for layout activity_cancel_order: the order heading, the cancel reasons and the two actions. */
public final class ActivityCancelOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id, separately from titleText and subtitleText; whether those two sit inside
   * it is decided by the layout, not by this code.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button bCallToClient;

  @NonNull
  public final Button bCancelOrder;

  private ActivityCancelOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout descriptionContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RecyclerView itemList, @NonNull Button bCallToClient, @NonNull Button bCancelOrder) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.bCallToClient = bCallToClient;
    this.bCancelOrder = bCancelOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the inflated root, which bind then casts
    // to LinearLayout; when attachToParent is true the root is added to parent afterwards, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelOrderBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if both titleText and bCancelOrder were absent, id would hold
    // titleText when the break happens, and the message would name that one.
    missingId: {
      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.bCallToClient;
      Button bCallToClient = ViewBindings.findChildViewById(rootView, id);
      if (bCallToClient == null) {
        break missingId;
      }

      id = R.id.bCancelOrder;
      Button bCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (bCancelOrder == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCancelOrderBinding((LinearLayout) rootView, descriptionContainer, titleText, subtitleText, itemList, bCallToClient, bCancelOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
