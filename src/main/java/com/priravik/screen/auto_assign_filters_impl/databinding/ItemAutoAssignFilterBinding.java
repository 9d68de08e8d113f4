/*
 * Holds typed references for layout item_auto_assign_filter: a LinearLayout root with three
 * ImageViews and two TextViews. bind runs five lookups in a fixed order and either returns a
 * binding with every field set or throws, naming the first missing view; inflate only builds the
 * tree for it.
 */
package com.priravik.screen.auto_assign_filters_impl.databinding;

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
import com.priravik.driver.R;

/** View binding for layout item_auto_assign_filter. */
public final class ItemAutoAssignFilterBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the five view fields are set once in the constructor, which
   * only bind calls.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilterColor;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvDefaultFilterDescription;

  @NonNull
  public final ImageView ivFilterActive;

  @NonNull
  public final ImageView ivFilterAction;

  private ItemAutoAssignFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilterColor, @NonNull TextView tvFilterName, @NonNull TextView tvDefaultFilterDescription, @NonNull ImageView ivFilterActive, @NonNull ImageView ivFilterAction) {
    this.rootView = rootView;
    this.ivFilterColor = ivFilterColor;
    this.tvFilterName = tvFilterName;
    this.tvDefaultFilterDescription = tvDefaultFilterDescription;
    this.ivFilterActive = ivFilterActive;
    this.ivFilterAction = ivFilterAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoAssignFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoAssignFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached with addView afterwards,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auto_assign_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoAssignFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search and holds the failing one on a break. Example: a tree
    // with ivFilterColor and tvFilterName but no tvDefaultFilterDescription exits at the third
    // check and is reported by that id, so ivFilterActive and ivFilterAction are never looked up.
    missingId: {
      id = R.id.ivFilterColor;
      ImageView ivFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterColor == null) {
        break missingId;
      }

      id = R.id.tvFilterName;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      id = R.id.tvDefaultFilterDescription;
      TextView tvDefaultFilterDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultFilterDescription == null) {
        break missingId;
      }

      id = R.id.ivFilterActive;
      ImageView ivFilterActive = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterActive == null) {
        break missingId;
      }

      id = R.id.ivFilterAction;
      ImageView ivFilterAction = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterAction == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemAutoAssignFilterBinding((LinearLayout) rootView, ivFilterColor, tvFilterName, tvDefaultFilterDescription, ivFilterActive, ivFilterAction);
    }
    // getResourceName maps the id to text for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
