/*
 * Binds one social page row: a LinearLayout root holding an icon ImageView and a name TextView.
 * inflate creates the row and hands its root to bind. bind requires both children, checks them in
 * field order, and throws with the resource name of the first one it cannot find.
 */
package com.priravik.screen.social_pages_impl.databinding;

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

/** View binding for layout item_social_page: one page's icon and name. */
public final class ItemSocialPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemSocialPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching is done by the branch below and fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_social_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the first missing id. If ivIcon is
    // absent, tvName is never looked up and the message names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // Both children were found, and the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemSocialPageBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // Reached only by a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
