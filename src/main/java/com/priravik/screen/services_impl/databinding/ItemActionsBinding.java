/*
 * Binds item_actions, a LinearLayout row with a text and a button bound as buttonEdit. bind
 * requires both children and throws naming the first id it cannot find. inflate builds the row,
 * attaches it to the parent only on request, and passes it to bind.
 */
package com.priravik.screen.services_impl.databinding;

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
import com.priravik.driver.R;

/** View binding for layout item_actions: a section header with the button of the bulk actions. */
public final class ItemActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button buttonEdit;

  private ItemActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull Button buttonEdit) {
    this.rootView = rootView;
    this.text = text;
    this.buttonEdit = buttonEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the row gets layout params for that parent yet stays
    // detached. attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      // A view under R.id.text whose class is not TextView throws ClassCastException on this
      // assignment, before the null check is reached.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.buttonEdit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }
      return new ItemActionsBinding((LinearLayout) rootView, text, buttonEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
