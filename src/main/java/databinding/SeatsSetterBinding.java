/*
 * Binds the seats_setter layout: a decrease button, a seat count text view and an increase button
 * in a LinearLayout root. Either inflate creates the tree and calls bind. bind looks the three
 * children up in that order. It returns a binding holding all of them, or throws
 * NullPointerException naming the first one it could not find. The binding only holds references;
 * reacting to the buttons and updating the count are left to the caller.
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

/** View binding for layout seats_setter. */
public final class SeatsSetterBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button decreaseButton;

  @NonNull
  public final android.widget.TextView seatCountView;

  @NonNull
  public final android.widget.Button increaseButton;

  private SeatsSetterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button decreaseButton, @NonNull android.widget.TextView seatCountView, @NonNull android.widget.Button increaseButton) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.seatCountView = seatCountView;
    this.increaseButton = increaseButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatsSetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatsSetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.seats_setter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatsSetterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id on the view that was missing.
    missingId: {
      id = R.id.decreaseButton;
      android.widget.Button decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.seatCountView;
      // A view with this ID that is not a TextView fails the cast here rather than giving null.
      android.widget.TextView seatCountView = ViewBindings.findChildViewById(rootView, id);
      if (seatCountView == null) {
        break missingId;
      }

      id = R.id.increaseButton;
      android.widget.Button increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new SeatsSetterBinding((android.widget.LinearLayout) rootView, decreaseButton, seatCountView, increaseButton);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
