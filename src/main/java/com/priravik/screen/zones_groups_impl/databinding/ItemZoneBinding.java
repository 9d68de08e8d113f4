/*
 * Binds the item_zone layout to typed fields: a LinearLayout row with two marker views and two
 * text views. inflate builds the row and passes it to bind. bind resolves leftMarker, rightMarker,
 * tvCount and tvName in that order and throws on the first one absent.
 */
package com.priravik.screen.zones_groups_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.zones_groups_impl.R;

/** View binding for layout item_zone: a zone row with its markers, name and order count. */
public final class ItemZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The markers are typed as plain View, so callers get only View methods such as visibility or
   * background without a cast.
   */
  @NonNull
  public final View leftMarker;

  @NonNull
  public final View rightMarker;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ItemZoneBinding(@NonNull LinearLayout rootView, @NonNull View leftMarker,
      @NonNull View rightMarker, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.leftMarker = leftMarker;
    this.rightMarker = rightMarker;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and a break leaves it on the failed one. For example,
    // with both markers present and tvCount missing, the message names tvCount.
    missingId: {
      id = R.id.leftMarker;
      View leftMarker = ViewBindings.findChildViewById(rootView, id);
      if (leftMarker == null) {
        break missingId;
      }
      id = R.id.rightMarker;
      View rightMarker = ViewBindings.findChildViewById(rootView, id);
      if (rightMarker == null) {
        break missingId;
      }
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      return new ItemZoneBinding((LinearLayout) rootView, leftMarker, rightMarker, tvCount, tvName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
