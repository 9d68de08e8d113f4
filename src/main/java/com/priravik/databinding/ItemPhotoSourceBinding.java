/*
 * Binds one row of the order_action_item layout: a LinearLayout with a required icon and a
 * required title. The constructor also stores the two views under extra names, so code written
 * against other field names binds to the same two views.
 */
package com.priravik.databinding;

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

/** View binding of an action row (layout/order_action_item.xml): an icon and a title. */
public final class ItemPhotoSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final TextView tvActionTitle;

  /** The same two views under the names the other list screens bind them by. */
  @NonNull
  public final ImageView image;

  /**
   * text, tvName and tvAddress all point to tvActionTitle. Setting tvName and then tvAddress
   * leaves the row showing only the second value.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  private ItemPhotoSourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionIcon,
      @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionTitle = tvActionTitle;
    // The aliases are copies of the references, made once in the constructor; the row still has
    // only one ImageView and one TextView.
    this.image = ivActionIcon;
    this.text = tvActionTitle;
    this.tvName = tvActionTitle;
    this.tvAddress = tvActionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in order and stop at the first miss, with id naming that view for the
   * exception message.
   */
  @NonNull
  public static ItemPhotoSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivActionIcon;
      ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      return new ItemPhotoSourceBinding((LinearLayout) rootView, ivActionIcon, tvActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
