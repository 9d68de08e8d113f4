/*
 * Binds the menu_calsavo_banner layout, a LinearLayout root holding an ImageView and a TextView,
 * to typed fields. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up each child by id in a fixed order and builds the holder only if both are found. Otherwise it
 * throws with the name of the first id that was absent.
 */
package com.priravik.screen.menu_impl.databinding;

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

/** View binding for layout menu_calsavo_banner: the menu's wallet banner: its picture and message. */
public final class ItemCalsavoBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvMessage;

  private ItemCalsavoBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalsavoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalsavoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the inflated root instead of
    // the parent, while parent still supplies layout params; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_calsavo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalsavoBannerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so when a lookup fails and the block is left, the message
    // names exactly that view.
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemCalsavoBannerBinding((LinearLayout) rootView, ivPreview, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
