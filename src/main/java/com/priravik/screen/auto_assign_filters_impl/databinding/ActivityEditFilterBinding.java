/*
 * Holds typed references for layout activity_edit_filter: a LinearLayout root over a
 * NestedScrollView, a TextInputLayout with its TextInputEditText, a ColorPickerView, a
 * RecyclerView and a Button. Callers get an instance from an inflate overload or from bind on an
 * existing view; both paths run the same six lookups, so any instance has every field set.
 */
package com.priravik.screen.auto_assign_filters_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.quararo.auto_assign_filters.edit.ColorPickerView;

/** View binding for layout activity_edit_filter. */
public final class ActivityEditFilterBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public view fields below are all found under it and set
   * once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilFilterName;

  @NonNull
  public final TextInputEditText ietFilterName;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final Button btnSaveFilter;

  private ActivityEditFilterBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilFilterName, @NonNull TextInputEditText ietFilterName, @NonNull ColorPickerView colorPicker, @NonNull RecyclerView rvOptions, @NonNull Button btnSaveFilter) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tilFilterName = tilFilterName;
    this.ietFilterName = ietFilterName;
    this.colorPicker = colorPicker;
    this.rvOptions = rvOptions;
    this.btnSaveFilter = btnSaveFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by addView after
    // inflation, and a true flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_edit_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run scrollView first and btnSaveFilter last, with id set before each search; if
    // colorPicker and rvOptions are both absent, the break happens at colorPicker, so only
    // colorPicker is reported.
    missingId: {
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilFilterName;
      TextInputLayout tilFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tilFilterName == null) {
        break missingId;
      }

      id = R.id.ietFilterName;
      TextInputEditText ietFilterName = ViewBindings.findChildViewById(rootView, id);
      if (ietFilterName == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.btnSaveFilter;
      Button btnSaveFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFilter == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the given
      // root is not a LinearLayout.
      return new ActivityEditFilterBinding((LinearLayout) rootView, scrollView, tilFilterName, ietFilterName, colorPicker, rvOptions, btnSaveFilter);
    }
    // The missing id becomes its resource name inside a NullPointerException, so a layout lacking
    // a view fails here rather than at first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
