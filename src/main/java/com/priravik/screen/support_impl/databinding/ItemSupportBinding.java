/*
 * Binds one support row: a LinearLayout root with title and subtitle TextViews and a navigate
 * ImageView. inflate builds the row and calls bind on its root. bind checks the three children in
 * field order and throws with the resource name of the first one absent. When all three are found
 * it returns a holder whose views are fixed.
 */
package com.priravik.screen.support_impl.databinding;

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

/** View binding for layout item_support: one way to reach support. */
public final class ItemSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView navigate;

  private ItemSupportBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView navigate) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.navigate = navigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only provides layout params, and
    // the branch below attaches the row, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each search first stores its id, so a break leaves id at the first missing child. For
    // example, if subtitle is absent, navigate is never searched and the error names subtitle.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a root of another type fails with ClassCastException
      // instead of the missing-view error.
      return new ItemSupportBinding((LinearLayout) rootView, title, subtitle, navigate);
    }
    // Only a break reaches here, so id always names a child that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
