/*
 * Binds a LinearLayout row made of a text label and a radio button. bind looks up label first and
 * then radioButton below the root, and throws a NullPointerException naming the first one missing.
 * If both are found, it casts the root once and stores that single object both as rootView and as
 * radioOptionLayout. Callers can use either field to reach the row itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding implements ViewBinding {

  public final MaterialTextView label;

  public final MaterialRadioButton radioButton;

  // The same view as the root
  public final LinearLayout radioOptionLayout;

  /**
   * Filled from the same cast as radioOptionLayout and returned by getRoot.
   */
  private final LinearLayout rootView;

  private RadioOptionBinding(
      LinearLayout rootView,
      MaterialTextView label,
      MaterialRadioButton radioButton,
      LinearLayout radioOptionLayout
  ) {
    this.rootView = rootView;
    this.label = label;
    this.radioButton = radioButton;
    this.radioOptionLayout = radioOptionLayout;
  }

  /**
   * Only label and radioButton are looked up. The root itself fills radioOptionLayout, so that
   * field can never be reported missing and is always the same object getRoot() returns.
   */
  public static RadioOptionBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.label;
      MaterialTextView label = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Only checked after label is found, so if both are missing the message names label.
      id = Ids.radioButton;
      MaterialRadioButton radioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // This cast is the last step, so a root that is not a LinearLayout throws ClassCastException
      // only when both children exist.
      LinearLayout radioOptionLayout = (LinearLayout) rootView;
      return new RadioOptionBinding(radioOptionLayout, label, radioButton, radioOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
