/*
 * Connects the error layout's text and confirm button to fields: inflate builds the layout, and
 * bind finds the two views under the root, the error text first, and keeps them. The cash-out
 * methods binding also builds one of these by calling bind on the view it finds under its own
 * error id, so a failure here surfaces while binding that screen.
 */
package app.ui.binding2;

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

/** View binding for layout calsavo_error: an error text and the button that retries. */
public final class CalsavoErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button confirmButton;

  private CalsavoErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalsavoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalsavoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so with attachToParent true a parent must be given.
    View root = inflater.inflate(R.layout.calsavo_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalsavoErrorBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed: with the text present but no button,
    // the message names confirmButton.
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root must be a LinearLayout or the cast
      // throws.
      return new CalsavoErrorBinding((LinearLayout) rootView, errorText, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
