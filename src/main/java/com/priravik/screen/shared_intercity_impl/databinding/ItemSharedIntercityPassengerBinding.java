/*
 * Binds one passenger row of a shared intercity order: a LinearLayout root with an avatar
 * ImageView, name and seats TextViews, and call and remove Buttons. inflate creates the row and
 * passes its root to bind. bind checks the five children in declaration order and stops at the
 * first absent one, throwing with that child's resource name. When all are found it returns a
 * holder whose fields are fixed for the life of the row. A list adapter can call inflate once per
 * row and then reuse the returned fields instead of repeating the lookups.
 */
package com.priravik.screen.shared_intercity_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_shared_intercity_passenger. */
public final class ItemSharedIntercityPassengerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView passengerAvatar;

  @NonNull
  public final android.widget.TextView passengerName;

  @NonNull
  public final android.widget.TextView passengerSeats;

  @NonNull
  public final android.widget.Button buttonCall;

  @NonNull
  public final android.widget.Button buttonRemove;

  private ItemSharedIntercityPassengerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView passengerAvatar, @NonNull android.widget.TextView passengerName, @NonNull android.widget.TextView passengerSeats, @NonNull android.widget.Button buttonCall, @NonNull android.widget.Button buttonRemove) {
    this.rootView = rootView;
    this.passengerAvatar = passengerAvatar;
    this.passengerName = passengerName;
    this.passengerSeats = passengerSeats;
    this.buttonCall = buttonCall;
    this.buttonRemove = buttonRemove;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedIntercityPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedIntercityPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params without adding the row.
    // The explicit addView below is the only attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shared_intercity_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedIntercityPassengerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id is reassigned before each one. For example, if
    // passengerSeats is absent, the break leaves id at R.id.passengerSeats, and buttonCall and
    // buttonRemove are never searched.
    missingId: {
      id = R.id.passengerAvatar;
      android.widget.ImageView passengerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatar == null) {
        break missingId;
      }

      id = R.id.passengerName;
      android.widget.TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerSeats;
      android.widget.TextView passengerSeats = ViewBindings.findChildViewById(rootView, id);
      if (passengerSeats == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      android.widget.Button buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      android.widget.Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ItemSharedIntercityPassengerBinding((android.widget.LinearLayout) rootView, passengerAvatar, passengerName, passengerSeats, buttonCall, buttonRemove);
    }
    // This is reached only through a break, and getResourceName turns the stored id into its
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
