/*
 * Wraps a LinearLayout root and the single MaterialCheckBox found inside it. bind is the only way
 * to build one, and it throws before construction when the checkbox ID is absent.
 */
package ng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.ViewIds;

public final class CheckboxItemBinding implements ViewBinding {

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  private final LinearLayout rootView;

  private CheckboxItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View view) {
    // Resolves the required child view; throws naming the missing ID.
    int id;
    missingId: {
      id = ViewIds.checkBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast only after the checkbox is found, so a wrong root type throws
      // ClassCastException rather than the missing-ID exception.
      return new CheckboxItemBinding((LinearLayout) view, checkBox);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
