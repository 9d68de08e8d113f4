/*
 * Binds one route point row. It holds an icon, a remove ImageView, the address text, and top and
 * bottom divider Views under a LinearLayout root. The overloads of inflate create the row, with or
 * without a parent, and pass its root to bind. bind looks up the five children in a fixed order
 * and throws NullPointerException naming the first missing id, so a returned binding holds all
 * five views.
 */
package com.priravik.screen.edit_route_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.edit_route_impl.R;

/** View binding for layout edit_route_item: a point of the route. */
public final class EditRouteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView addressRemoveButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  private EditRouteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressIcon, @NonNull ImageView addressRemoveButton, @NonNull TextView addressText, @NonNull View bottomDivider, @NonNull View topDivider) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.addressRemoveButton = addressRemoveButton;
    this.addressText = addressText;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row root instead of parent, so bind gets the LinearLayout.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.edit_route_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRouteItemBinding bind(@NonNull View rootView) {
    int id;
    // The dividers are looked up as plain Views, so any view type with those ids satisfies bind.
    // Order matters only for which missing id is reported; for example, if both dividers are
    // absent, the message names bottomDivider, because it is checked before topDivider.
    missingId: {
      id = R.id.addressIcon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.addressRemoveButton;
      ImageView addressRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (addressRemoveButton == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EditRouteItemBinding((LinearLayout) rootView, addressIcon, addressRemoveButton, addressText, bottomDivider, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
