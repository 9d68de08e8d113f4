/*
 * Gives typed access to the four children of an item_sub_info row: two text views, a plain View
 * used as separator and an image view. inflate builds the tree from R.layout.item_sub_info and
 * passes it to bind. bind checks the children in a fixed order and either returns a binding
 * holding all four or throws, so no instance ever has a missing child.
 */
package com.priravik.screen.services_impl.databinding;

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

/** View binding for layout item_sub_info: an info row: title, subtitle, separator and arrow. */
public final class ItemSubInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView navigate;

  private ItemSubInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subTitle, @NonNull View separator, @NonNull ImageView navigate) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
    this.separator = separator;
    this.navigate = navigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below; the
    // only normal way out is the return at its end.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }
      id = R.id.separator;
      // The separator is looked up as a plain View, so a view of any type with this id passes the
      // check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }
      return new ItemSubInfoBinding((LinearLayout) rootView, title, subTitle, separator, navigate);
    }
    // When several children are missing, the message names only the first in check order. For
    // example, with both subTitle and navigate absent it reports subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
