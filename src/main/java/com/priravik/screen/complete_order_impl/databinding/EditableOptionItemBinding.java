/*
 * Binds item_editable_option, whose root is a TextInputLayout wrapping a FormatEditText with id
 * input. The root serves both as getRoot and as inputLayout, so bind performs one lookup, for
 * input, and throws a NullPointerException naming it if absent.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.widget.edittext.FormatEditText;
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout item_editable_option. */
public final class EditableOptionItemBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Same object as the root; no separate lookup exists for it.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final FormatEditText input;

  private EditableOptionItemBinding(@NonNull TextInputLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull FormatEditText input) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.input = input;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_editable_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      FormatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // findChildViewById looks only among the root's children, so inputLayout comes from casting
      // rootView itself rather than from a lookup; a root that is not a TextInputLayout throws
      // ClassCastException here.
      return new EditableOptionItemBinding((TextInputLayout) rootView, (TextInputLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
