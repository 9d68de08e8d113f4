package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import resources.Ids;

public final class RadioOptionBinding implements h1.a_2 {

  public final MaterialTextView label;

  public final MaterialRadioButton radioButton;

  // The same view as the root
  public final LinearLayout radioOptionLayout;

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
   * field can never be reported missing and is always the same object b() returns.
   */
  public static RadioOptionBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.label;
      MaterialTextView label = (MaterialTextView) h1.b_2.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Ids.radioButton;
      MaterialRadioButton radioButton = (MaterialRadioButton) h1.b_2.a(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      LinearLayout radioOptionLayout = (LinearLayout) rootView;
      return new RadioOptionBinding(radioOptionLayout, label, radioButton, radioOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout b() {
    return rootView;
  }
}
