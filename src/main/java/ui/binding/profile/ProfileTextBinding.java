/*
 * Binds a LinearLayout whose single required child is a text view, and throws NullPointerException
 * naming the missing ID.
 */
package ui.binding.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialTextView textView;

  private ProfileTextBinding(@NonNull LinearLayout root, @NonNull MaterialTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileTextBinding bind(@NonNull View rootView) {
    int id = ProfileViewIds.textView;
    MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
    // With one ID there is no labeled block; a missing view throws right here with its
    // package:type/entry name.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ProfileTextBinding((LinearLayout) rootView, textView);
  }
}
