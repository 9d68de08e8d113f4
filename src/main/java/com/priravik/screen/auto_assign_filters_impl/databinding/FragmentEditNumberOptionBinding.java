/*
 * Holds typed references for layout fragment_edit_number_option: a LinearLayout root with two
 * TextViews, a TextInputLayout with a FormatEditText, and two Buttons. The inflate overloads
 * create the view tree and delegate to bind, which resolves the six children by id and builds a
 * binding only when every one is present.
 */
package com.priravik.screen.auto_assign_filters_impl.databinding;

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
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** View binding for layout fragment_edit_number_option. */
public final class FragmentEditNumberOptionBinding implements ViewBinding {
  /**
   * Root view kept private; getRoot is its only accessor, and it is the same object that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextInputLayout tilOptionValue;

  @NonNull
  public final FormatEditText etOptionValue;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSave;

  private FragmentEditNumberOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextInputLayout tilOptionValue, @NonNull FormatEditText etOptionValue, @NonNull Button btnReset, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tilOptionValue = tilOptionValue;
    this.etOptionValue = etOptionValue;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNumberOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNumberOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only shapes the root's layout params; addView below does the
    // attaching, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_edit_number_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNumberOptionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run tvTitle, tvDescription, tilOptionValue, etOptionValue, btnReset, btnSave, and the
    // first null ends the block. If btnReset is absent, the four before it are found, the message
    // names btnReset, and btnSave is never looked up.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tilOptionValue;
      TextInputLayout tilOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tilOptionValue == null) {
        break missingId;
      }

      id = R.id.etOptionValue;
      FormatEditText etOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (etOptionValue == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // All six children exist here; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentEditNumberOptionBinding((LinearLayout) rootView, tvTitle, tvDescription, tilOptionValue, etOptionValue, btnReset, btnSave);
    }
    // getResourceName maps the failing id to its package:id/name string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
