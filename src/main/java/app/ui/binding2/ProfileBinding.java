/*
 * Binds a ConstraintLayout root to an avatar image, a status icon and two text views. bind
 * resolves them by id in that order and returns a binding once all four are found. On the first
 * null it throws, naming the id it was looking for.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView avatarImage;

  public final AppCompatImageView statusIcon;

  public final MaterialTextView nameText;

  public final MaterialTextView detailText;

  /**
   * Private, so instances are made only by bind, after each child has been checked.
   */
  private ProfileBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage,
      @NonNull AppCompatImageView statusIcon,
      @NonNull MaterialTextView nameText,
      @NonNull MaterialTextView detailText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The view with the ivIcon id is taken as a ShapeableImageView here, so the assignment throws
    // ClassCastException if that view has another type.
    int id = NavActionIds.ivIcon;
    ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
    if (avatarImage != null) {
      // statusIcon comes from icon2, nameText from tvCaption and detailText from
      // tvManagerPosition.
      id = NavActionIds.icon2;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon != null) {
        id = NavActionIds.tvCaption;
        MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
          id = NavActionIds.tvManagerPosition;
          MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
          if (detailText != null) {
            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ProfileBinding((ConstraintLayout) rootView, avatarImage, statusIcon, nameText, detailText);
          }
        }
      }
    }
    // For example, a missing tvCaption leaves id at tvCaption, so the message names it and
    // tvManagerPosition is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
