/*
 * Binds a ConstraintLayout to two image views and one text view, looked up in that order. The
 * first missing ID is turned into its resource name and thrown as a NullPointerException. The root
 * is cast only when all three views exist.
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

public final class ProfileImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final MaterialTextView textView;

  private ProfileImageBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull MaterialTextView textView) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileImageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block; each break leaves it for the shared error path below.
    missingId: {
      id = ProfileViewIds.imageFirst;
      // A view of another class under this ID throws ClassCastException at this assignment.
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ProfileViewIds.imageSecond;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ProfileViewIds.imageText;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ProfileImageBinding((ConstraintLayout) rootView, firstImage, secondImage,
          textView);
    }
    // Example: with both images present and no text view, id equals ProfileViewIds.imageText when
    // the block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
