/*
 * Binds complete_order_price_section, a LinearLayout section with an editable price area
 * (container, title, formatted input and apply button) and a complete button. Like the options
 * section, it can be inflated alone with a parent or bound over an existing view. bind finds the
 * five children in order and constructs the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.widget.edittext.FormatEditText;
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout complete_order_price_section. */
public final class CompleteOrderPriceSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up separately from the title, input and apply button, so those stay reachable as their
   * own fields however they are nested inside it.
   */
  @NonNull
  public final LinearLayout editablePriceContainer;

  @NonNull
  public final TextView editablePriceTitle;

  /**
   * Typed as FormatEditText; a view with this id of another class fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final FormatEditText priceEditText;

  @NonNull
  public final Button applyPriceButton;

  @NonNull
  public final Button completeButton;

  private CompleteOrderPriceSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editablePriceContainer, @NonNull TextView editablePriceTitle, @NonNull FormatEditText priceEditText, @NonNull Button applyPriceButton, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.editablePriceContainer = editablePriceContainer;
    this.editablePriceTitle = editablePriceTitle;
    this.priceEditText = priceEditText;
    this.applyPriceButton = applyPriceButton;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteOrderPriceSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns this section's LinearLayout rather than parent; with
    // attachToParent true the section is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.complete_order_price_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteOrderPriceSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editablePriceContainer;
      LinearLayout editablePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (editablePriceContainer == null) {
        break missingId;
      }

      id = R.id.editablePriceTitle;
      TextView editablePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (editablePriceTitle == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      FormatEditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.applyPriceButton;
      Button applyPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (applyPriceButton == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      return new CompleteOrderPriceSectionBinding((LinearLayout) rootView, editablePriceContainer, editablePriceTitle, priceEditText, applyPriceButton, completeButton);
    }
    // getResourceName converts the stored id to the package:type/entry form, so a layout lacking
    // only the complete button is reported with a name ending in id/completeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
