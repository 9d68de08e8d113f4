/*
 * Binds one car choice row: a LinearLayout root with a check box, a title and a subtitle. bind
 * checks each view inside a labeled block and leaves it with break at the first one missing. id
 * always holds the id last tried, so the exception after the block names the missing view. The
 * constructor runs only when all three views were found.
 */
package com.priravik.screen.menu_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout change_driver_auto_item: one car choice. */
public final class ChangeDriverAutoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSubtitle;

  private ChangeDriverAutoItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull TextView title, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeDriverAutoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeDriverAutoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; the parent only supplies
    // layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.change_driver_auto_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeDriverAutoItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after any break, its value, the id whose lookup returned
    // null, is still in scope for the message.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded; the return skips the throw below, which
      // only a break can reach.
      return new ChangeDriverAutoItemBinding((LinearLayout) rootView, checkBox, title, tvSubtitle);
    }
    // Example: with checkBox present but title missing, id was set to R.id.title just before the
    // break, so the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
