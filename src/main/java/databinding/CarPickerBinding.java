/*
 * Wraps the car_picker layout, a ScrollView holding one RadioGroup, and exposes that group.
 * inflate leads to bind, which looks the group up below the root and throws naming its id if it is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout car_picker. */
public final class CarPickerBinding implements ViewBinding {
  @NonNull
  private final android.widget.ScrollView rootView;

  /**
   * The radio group inside the scroll view; its buttons are not bound here, so callers reach them
   * through the group.
   */
  @NonNull
  public final android.widget.RadioGroup radioGroup;

  private CarPickerBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachToParent alone decides; with attachToParent true
    // the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.car_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioGroup;
      android.widget.RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root itself must be a ScrollView, or this cast throws ClassCastException.
      return new CarPickerBinding((android.widget.ScrollView) rootView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
