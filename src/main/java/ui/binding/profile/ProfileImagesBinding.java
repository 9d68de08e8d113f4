/*
 * Binds a ConstraintLayout that holds two images and two texts, in the order first image, second
 * image, first text, second text. Each lookup sets id first, so a break leaves the ID of the first
 * absent view for the error message. Only a complete set reaches the constructor.
 */
package ui.binding.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  private ProfileImagesBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileImagesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing view.
    int id;
    missingId: {
      // Images are checked before texts, so a layout missing both secondImage and firstText
      // reports secondImage.
      id = ProfileViewIds.imagesFirst;
      // The lookup takes on the declared type, so a view of another class here throws
      // ClassCastException at this assignment.
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ProfileViewIds.imagesSecond;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ProfileViewIds.imagesFirstText;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ProfileViewIds.imagesSecondText;
      MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast last and throws ClassCastException if it is not a ConstraintLayout.
      return new ProfileImagesBinding((ConstraintLayout) rootView, firstImage, secondImage,
          firstText, secondText);
    }
    // Reached only through a break; getResourceName formats the ID as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
