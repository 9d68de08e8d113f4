/*
 * Holds typed references to the views of layout activity_edit_delay: a LinearLayout root with a
 * TextInputLayout, a TextInputEditText and a Button. Both inflate overloads end in bind, the only
 * place an instance is built, so each instance has all three children found; a tree lacking any of
 * them makes bind throw instead of returning.
 */
package com.priravik.screen.arrival_time_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/** View binding for layout activity_edit_delay: the delay field and its confirm button. */
public final class ActivityEditDelayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout delayLayout;

  @NonNull
  public final TextInputEditText etDelay;

  @NonNull
  public final Button confirmButton;

  private ActivityEditDelayBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout delayLayout, @NonNull TextInputEditText etDelay, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.delayLayout = delayLayout;
    this.etDelay = etDelay;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lets it give root layout params suited to that
    // container. When attachToParent is true, addView attaches afterwards, and a null parent then
    // fails on that call.
    View root = inflater.inflate(R.layout.activity_edit_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDelayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found in the order
    // delayLayout, etDelay, confirmButton; for example, if only etDelay is absent, id is
    // R.id.etDelay at the throw.
    missingId: {
      id = R.id.delayLayout;
      TextInputLayout delayLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayLayout == null) {
        break missingId;
      }

      id = R.id.etDelay;
      TextInputEditText etDelay = ViewBindings.findChildViewById(rootView, id);
      if (etDelay == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ActivityEditDelayBinding((LinearLayout) rootView, delayLayout, etDelay, confirmButton);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names etDelay
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
