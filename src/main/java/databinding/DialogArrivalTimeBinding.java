/*
 * Wraps the dialog_arrival_time layout and exposes a minutes text view between decrease and
 * increase buttons. Both inflate overloads end in bind, which checks decreaseButton, minutesText
 * and increaseButton in that order and throws naming the first missing id. No listeners or values
 * are set here; the buttons and text are only located.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout dialog_arrival_time: the minutes and the buttons that change them. */
public final class DialogArrivalTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button; a view of another class under this id throws ClassCastException when assigned
   * in bind.
   */
  @NonNull
  public final Button decreaseButton;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final Button increaseButton;

  private DialogArrivalTimeBinding(@NonNull LinearLayout rootView, @NonNull Button decreaseButton, @NonNull TextView minutesText, @NonNull Button increaseButton) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.minutesText = minutesText;
    this.increaseButton = increaseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArrivalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArrivalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.dialog_arrival_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArrivalTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.decreaseButton;
      Button decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.minutesText;
      TextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.increaseButton;
      Button increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogArrivalTimeBinding((LinearLayout) rootView, decreaseButton, minutesText, increaseButton);
    }
    // Reached only by break, with id still holding the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
