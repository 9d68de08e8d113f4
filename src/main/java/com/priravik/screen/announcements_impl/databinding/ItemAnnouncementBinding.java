/*
 * Binds one announcement row: its title text and the view that marks the announcement as new.
 * inflate with attachToParent false returns a row that is not yet in the parent, and with true it
 * adds the row itself. bind checks tvTitle and then vNewAnnouncementIndicator, and throws naming
 * the first one that is missing.
 */
package com.priravik.screen.announcements_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

public final class ItemAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vNewAnnouncementIndicator;

  private ItemAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull View vNewAnnouncementIndicator) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vNewAnnouncementIndicator = vNewAnnouncementIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when tvTitle was found. A failure here leaves this id in id for the message.
      id = R.id.vNewAnnouncementIndicator;
      View vNewAnnouncementIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vNewAnnouncementIndicator == null) {
        break missingId;
      }

      // Assumes the row's root is a LinearLayout; any other root type throws ClassCastException.
      return new ItemAnnouncementBinding((LinearLayout) rootView, tvTitle, vNewAnnouncementIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
