/*
 * Turns an inflated layout whose root is a RelativeLayout into typed references to two
 * MaterialButtons, a LinearLayout and a RecyclerView. bind looks up the four ids below the given
 * root in a fixed order. It builds the object only when all four views are found, and otherwise
 * throws a NullPointerException that names the first id it could not find. The private constructor
 * only stores what bind passes it, and getRoot returns the root view unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsRecyclerBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  public final LinearLayout optionsLayout;

  public final RecyclerView recyclerView;

  private ButtonsRecyclerBinding(
      RelativeLayout rootView,
      MaterialButton confirmButton,
      MaterialButton cancelButton,
      LinearLayout optionsLayout,
      RecyclerView recyclerView
      ) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.optionsLayout = optionsLayout;
    this.recyclerView = recyclerView;
  }

  public static ButtonsRecyclerBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, while
    // success returns from inside the block, so the lines after it run only on failure.
    missingId: {
      id = Ids.confirmButton;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = Ids.cancelButton;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = Ids.optionsLayout;
      LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type raises
      // ClassCastException here, but only when no view is missing.
      return new ButtonsRecyclerBinding((RelativeLayout) rootView, confirmButton, cancelButton,
          optionsLayout, recyclerView);
    }
    // Turns the numeric id into its resource name for the message; with both cancelButton and
    // recyclerView absent, only cancelButton is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
