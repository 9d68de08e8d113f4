/*
 * Binds the item_group layout to typed fields: a LinearLayout row with an edit button, a clickable
 * area, a visibility icon and a title. inflate builds the row and bind resolves the four children
 * in a fixed order, so a binding exists only when all four are found.
 */
package com.priravik.screen.zones_groups_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.zones_groups_impl.R;

/** View binding for layout item_group: a group's header row on the groups tab. */
public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final ImageView ivVisibility;

  @NonNull
  public final TextView tvTitle;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull Button btnEdit,
      @NonNull LinearLayout clickArea, @NonNull ImageView ivVisibility, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.clickArea = clickArea;
    this.ivVisibility = ivVisibility;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so a list can add it later; attachToParent true adds it at
    // once and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run btnEdit, clickArea, ivVisibility, tvTitle; id keeps the one that failed, so
    // a layout lacking both ivVisibility and tvTitle reports ivVisibility.
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }
      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }
      id = R.id.ivVisibility;
      ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibility == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all four
      // children were found.
      return new ItemGroupBinding((LinearLayout) rootView, btnEdit, clickArea, ivVisibility, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
