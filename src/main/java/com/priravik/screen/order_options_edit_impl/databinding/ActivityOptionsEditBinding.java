/*
 * Binds the activity_options_edit layout: a RecyclerView of options, a plain divider view and two
 * buttons under a LinearLayout root. inflate attaches the result only when the caller's flag asks
 * for it, then calls bind. bind resolves rvOptions, vDivider, bCallToClient and bAction in that
 * order and builds the holder only once all four exist.
 */
package com.priravik.screen.order_options_edit_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_options_edit: the option list and its actions. */
public final class ActivityOptionsEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  /**
   * Typed only as View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final Button bCallToClient;

  @NonNull
  public final Button bAction;

  private ActivityOptionsEditBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOptions, @NonNull View vDivider, @NonNull Button bCallToClient, @NonNull Button bAction) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.vDivider = vDivider;
    this.bCallToClient = bCallToClient;
    this.bAction = bAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_options_edit, parent, false);
    // Attaching after inflate, not inside it, keeps root as the inflated view to bind; a null
    // parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionsEditBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips the return and reaches the throw, with id set to the id
    // that failed; for example, a layout without bCallToClient reports that name even if bAction
    // is also absent.
    missingId: {
      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.bCallToClient;
      Button bCallToClient = ViewBindings.findChildViewById(rootView, id);
      if (bCallToClient == null) {
        break missingId;
      }

      id = R.id.bAction;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityOptionsEditBinding((LinearLayout) rootView, rvOptions, vDivider, bCallToClient, bAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
