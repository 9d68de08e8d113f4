/*
 * Builds the select-change screen from its layout and holds its views. inflate creates the view
 * tree and passes the root to bind. bind looks up five child views by id in a fixed order and
 * stores them, together with the root cast to LinearLayout, in final fields. If any view is
 * missing, lookup stops at the first absent id and a NullPointerException names that id's
 * resource, so a returned binding never holds a null field.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout fragment_complete_order_select_change. */
public final class FragmentCompleteOrderSelectChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView overpriceText;

  @NonNull
  public final RadioGroup changeTypeGroup;

  @NonNull
  public final Button completeButton;

  private FragmentCompleteOrderSelectChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView overpriceText, @NonNull RadioGroup changeTypeGroup, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.overpriceText = overpriceText;
    this.changeTypeGroup = changeTypeGroup;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteOrderSelectChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params for the root, and it returns the
    // root itself. With true, LayoutInflater would return parent, and bind would then search the
    // wrong view. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_complete_order_select_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteOrderSelectChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id it was
    // looking for. For example, if titleText is found but subtitleText is not, id stays
    // R.id.subtitleText, and the message reads "Missing required view with ID: " followed by that
    // id's package:id/subtitleText name.
    missingId: {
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

      id = R.id.overpriceText;
      TextView overpriceText = ViewBindings.findChildViewById(rootView, id);
      if (overpriceText == null) {
        break missingId;
      }

      id = R.id.changeTypeGroup;
      RadioGroup changeTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeGroup == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCompleteOrderSelectChangeBinding((LinearLayout) rootView, titleText, subtitleText, overpriceText, changeTypeGroup, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
