/*
 * Binds the profile edit layout to eleven required children under a LinearLayout root, from the
 * save button through to the scroll view. bind looks them up one at a time in a fixed order. The
 * first missing ID ends the search and becomes the NullPointerException message. The root is cast
 * and the binding built only after all eleven are found, so a partial binding is never returned.
 */
package ui.binding.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.driver.widget.edittext.FormatEditText;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialDivider divider;

  /**
   * Typed as the custom FormatEditText, so the layout must hold exactly that class, or a subclass,
   * under this ID.
   */
  @NonNull
  public final FormatEditText phoneEditText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView hintView;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final ScrollView scrollView;

  private ProfileEditBinding(@NonNull LinearLayout root, @NonNull MaterialButton saveButton,
      @NonNull MaterialDivider divider, @NonNull FormatEditText phoneEditText, @NonNull Group group,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatImageView avatarView,
      @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView,
      @NonNull MaterialTextView hintView, @NonNull SwitchMaterial switchView,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.saveButton = saveButton;
    this.divider = divider;
    this.phoneEditText = phoneEditText;
    this.group = group;
    this.inputLayout = inputLayout;
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.switchView = switchView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; its value matters only on the error path, where it names the
    // failing view.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing: if both
      // the divider and the scroll view are absent, the message names the divider.
      id = ProfileViewIds.saveButton;
      // The generic lookup takes on the declared type, so a view of another class under this ID
      // throws ClassCastException at this assignment instead of returning null.
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ProfileViewIds.editDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ProfileViewIds.phoneEditText;
      FormatEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = ProfileViewIds.editGroup;
      // The ConstraintLayout Group is looked up and null-checked the same way as the visible
      // widgets.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ProfileViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ProfileViewIds.avatarView;
      AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ProfileViewIds.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ProfileViewIds.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ProfileViewIds.hintView;
      MaterialTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ProfileViewIds.switchView;
      SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ProfileViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is checked only after all eleven lookups
      // succeed.
      return new ProfileEditBinding((LinearLayout) rootView, saveButton, divider, phoneEditText,
          group, inputLayout, avatarView, titleView, subtitleView, hintView, switchView, scrollView
          );
    }
    // getResourceName gives the package:type/entry name of the failing ID; an ID not defined in
    // the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
