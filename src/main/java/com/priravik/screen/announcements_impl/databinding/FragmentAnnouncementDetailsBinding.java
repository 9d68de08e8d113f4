/*
 * Binds the date text, the divider and the markdown list of the announcement details layout to
 * typed fields. There is no inflate method, so callers inflate the layout themselves and pass its
 * root to bind. bind throws, naming the first of the three ids it cannot find.
 */
package com.priravik.screen.announcements_impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_announcement_details: date, divider and the markdown blocks. */
public final class FragmentAnnouncementDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvMarkdown;

  /**
   * Private, so instances are built only by bind after all three views are found.
   */
  private FragmentAnnouncementDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView vDate, @NonNull View divider, @NonNull RecyclerView rvMarkdown) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.divider = divider;
    this.rvMarkdown = rvMarkdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order vDate, divider, rvMarkdown. The first null leaves its id in id for the
    // error below.
    missingId: {
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.rvMarkdown;
      RecyclerView rvMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (rvMarkdown == null) {
        break missingId;
      }
      // Assumes the root is a LinearLayout; any other root type throws ClassCastException.
      return new FragmentAnnouncementDetailsBinding((LinearLayout) rootView, vDate, divider, rvMarkdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
