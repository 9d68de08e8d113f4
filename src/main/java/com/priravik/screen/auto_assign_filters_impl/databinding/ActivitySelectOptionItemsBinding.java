/*
 * Holds typed references for layout activity_select_option_items: a LinearLayout root with a
 * TextView, a RecyclerView and a Button. The layout and id constants come from
 * com.priravik.screen.auto_assign_filters_impl.R. Instances are built only by bind, called
 * directly or through inflate, after all three children are found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.auto_assign_filters_impl.R;

/** View binding for layout activity_select_option_items. */
public final class ActivitySelectOptionItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRequirementsHint;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final Button applyButton;

  private ActivitySelectOptionItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRequirementsHint, @NonNull RecyclerView optionsList, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.tvRequirementsHint = tvRequirementsHint;
    this.optionsList = optionsList;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOptionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOptionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_option_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOptionItemsBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one id variable; each failure breaks to the throw with id on that
    // view. For example, a tree without applyButton passes the first two checks and reports
    // applyButton.
    missingId: {
      id = R.id.tvRequirementsHint;
      TextView tvRequirementsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementsHint == null) {
        break missingId;
      }
      id = R.id.optionsList;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }
      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; bind on another view type throws
      // ClassCastException here.
      return new ActivitySelectOptionItemsBinding((LinearLayout) rootView, tvRequirementsHint, optionsList, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
