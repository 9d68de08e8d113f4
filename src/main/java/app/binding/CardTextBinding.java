/*
 * Binds a ConstraintLayout root to its title text and icon image. bind finds both views below the
 * root, checking the title first, and throws a NullPointerException naming the first id it cannot
 * find. getRoot returns the root it was given.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final MaterialTextView titleText;

  public final AppCompatImageView iconImage;

  private CardTextBinding(
      ConstraintLayout rootView,
      MaterialTextView titleText,
      AppCompatImageView iconImage
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  public static CardTextBinding bind(View rootView) {
    int id;
    missingId: {
      // The title field is filled from the id cardTitleText, not from an id named titleText, so
      // renaming the field leaves the lookup unchanged.
      id = Ids.cardTitleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new CardTextBinding((ConstraintLayout) rootView, titleText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
