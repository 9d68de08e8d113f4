/*
 * Binds a LinearLayout row made of an AppCompatImageView icon and a MaterialTextView label, both
 * looked up by ID under the given view. The binding is constructed only after both are found.
 */
package ng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.ViewIds;

public final class IconLabelBinding implements ViewBinding {

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  private final LinearLayout rootView;

  private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull MaterialTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      id = ViewIds.iconView;
      // The cast assumes the view with this ID is an AppCompatImageView. A different widget type
      // throws ClassCastException, while an absent view yields null and takes the missing-ID path.
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      MaterialTextView labelText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      return new IconLabelBinding((LinearLayout) view, iconView, labelText);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message reads by
    // name rather than by integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
