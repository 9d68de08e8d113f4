/*
 * Wraps the dialog_time_picker layout and exposes the place text view and the hour and minute
 * WheelView widgets. Both inflate overloads end in bind, which finds placeView, hoursWheel and
 * minutesWheel in that order. bind either returns the binding or throws naming the first missing
 * id. The wheels are only located here; their items and listeners are left to callers.
 */
package databinding;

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
import kankan.wheel.widget.WheelView;

/** View binding for layout dialog_time_picker: the place line and the hour and minute wheels. */
public final class CurrentLanguageSource implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeView;

  /**
   * Both wheels share the WheelView type, so only their ids tell them apart; a layout that swaps
   * the ids would still bind.
   */
  @NonNull
  public final WheelView hoursWheel;

  @NonNull
  public final WheelView minutesWheel;

  private CurrentLanguageSource(@NonNull LinearLayout rootView, @NonNull TextView placeView, @NonNull WheelView hoursWheel, @NonNull WheelView minutesWheel) {
    this.rootView = rootView;
    this.placeView = placeView;
    this.hoursWheel = hoursWheel;
    this.minutesWheel = minutesWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentLanguageSource inflate(@NonNull LayoutInflater inflater) {
    // Detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentLanguageSource inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater; a null parent with it true
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentLanguageSource bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeView;
      TextView placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      // Reached only after placeView was found; a missing wheel is reported by its own id.
      id = R.id.hoursWheel;
      WheelView hoursWheel = ViewBindings.findChildViewById(rootView, id);
      if (hoursWheel == null) {
        break missingId;
      }

      id = R.id.minutesWheel;
      WheelView minutesWheel = ViewBindings.findChildViewById(rootView, id);
      if (minutesWheel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CurrentLanguageSource((LinearLayout) rootView, placeView, hoursWheel, minutesWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
