/*
 * Binds a LinearLayout with an image button and a radio button, checked in that order. The first
 * missing ID is reported by resource name in a NullPointerException. The root is cast only after
 * both buttons are found.
 */
package ui.binding.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final MaterialRadioButton radioButton;

  private ProfileRadioBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageButton imageButton, @NonNull MaterialRadioButton radioButton) {
    this.root = root;
    this.imageButton = imageButton;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileRadioBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress, so the error path can name it.
    int id;
    missingId: {
      id = ProfileViewIds.imageButton;
      // A view of another class under this ID throws ClassCastException at this assignment.
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ProfileViewIds.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ProfileRadioBinding((LinearLayout) rootView, imageButton, radioButton);
    }
    // Example: if the image button is absent, the radio button is never searched and the message
    // names the resource for ProfileViewIds.imageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
