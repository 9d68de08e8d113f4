/*
 * Wraps the change-option item layout, whose root is itself the only view held. inflate creates
 * that RadioButton and bind casts it, so no child lookup happens and the root is the whole
 * binding.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout item_complete_order_select_change. */
public final class ItemCompleteOrderSelectChangeBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemCompleteOrderSelectChangeBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteOrderSelectChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the RadioButton rather than parent, so bind gets the button.
    // Passing true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_complete_order_select_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteOrderSelectChangeBinding bind(@NonNull View rootView) {
    // A null root stops here with a NullPointerException whose message is "rootView". A non-null
    // root of another type passes this check and fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCompleteOrderSelectChangeBinding((RadioButton) rootView);
  }
}
