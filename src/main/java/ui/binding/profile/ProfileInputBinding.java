/*
 * Binds a LinearLayout whose one required child is a FormatEditText, and throws
 * NullPointerException with the ID's resource name if that child is absent.
 */
package ui.binding.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.priravik.driver.widget.edittext.FormatEditText;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FormatEditText editText;

  private ProfileInputBinding(@NonNull LinearLayout root, @NonNull FormatEditText editText) {
    this.root = root;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileInputBinding bind(@NonNull View rootView) {
    int id = ProfileViewIds.editText;
    FormatEditText editText = ViewBindings.findChildViewById(rootView, id);
    // With a single ID there is no labeled block; the missing case throws immediately.
    if (editText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ProfileInputBinding((LinearLayout) rootView, editText);
  }
}
