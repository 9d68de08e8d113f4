/*
 * Binds the activity_obda_ria layout, a LinearLayout holding a button and a RecyclerView, to typed
 * fields. The inflate methods build the view tree and pass it to bind. bind looks up each child by
 * id and throws at once if one is absent, so a binding that gets built always holds non-null
 * views.
 */
package com.priravik.screen.zones_groups_impl.databinding;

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

/** View binding for layout activity_obda_ria: the tariff list and its save button. */
public final class ActivityObdaRiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityObdaRiaBinding(@NonNull LinearLayout rootView, @NonNull Button bSave,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObdaRiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObdaRiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_obda_ria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObdaRiaBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so on break the message names the first missing view;
    // if bSave is found but recyclerView is not, it names recyclerView.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityObdaRiaBinding((LinearLayout) rootView, bSave, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
