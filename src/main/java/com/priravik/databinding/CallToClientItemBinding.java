/*
 * Binds the three views of one phone-method row, whose root is a LinearLayout. inflate creates the
 * row unattached and adds it to the parent only when asked. bind then finds each child by id and
 * wraps all three, or throws a NullPointerException that names the first id it could not find.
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

/** View binding of layout/call_to_client_item.xml. */
public final class CallToClientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phoneMethodIcon;

  @NonNull
  public final TextView phoneMethodName;

  @NonNull
  public final TextView phoneMethodDescription;

  private CallToClientItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView phoneMethodIcon, @NonNull TextView phoneMethodName,
      @NonNull TextView phoneMethodDescription) {
    this.rootView = rootView;
    this.phoneMethodIcon = phoneMethodIcon;
    this.phoneMethodName = phoneMethodName;
    this.phoneMethodDescription = phoneMethodDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallToClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached, so the returned view is the row itself and not the
    // parent. Attaching is done by hand just below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.call_to_client_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallToClientItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup and a break follows only a failed lookup, so after a break id
    // holds the missing view's id. For example, if phoneMethodName is absent, the message ends in
    // that id's resource name, of the form package:id/phoneMethodName.
    int id;
    missingId: {
      id = R.id.phoneMethodIcon;
      ImageView phoneMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneMethodIcon == null) {
        break missingId;
      }

      id = R.id.phoneMethodName;
      TextView phoneMethodName = ViewBindings.findChildViewById(rootView, id);
      if (phoneMethodName == null) {
        break missingId;
      }

      id = R.id.phoneMethodDescription;
      TextView phoneMethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (phoneMethodDescription == null) {
        break missingId;
      }

      return new CallToClientItemBinding((LinearLayout) rootView, phoneMethodIcon, phoneMethodName,
          phoneMethodDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
