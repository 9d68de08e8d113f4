/*
 * Binds the draggable profile layout to its button, image and card children, with the root typed
 * as DraggableCoordinatorLayout. bind looks up the three children in that order and reports the
 * first missing one by resource name in a NullPointerException.
 */
package ui.binding.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.priravik.screen.profile_impl.DraggableCoordinatorLayout;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDraggableBinding implements ViewBinding {
  @NonNull
  private final DraggableCoordinatorLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialCardView cardView;

  private ProfileDraggableBinding(@NonNull DraggableCoordinatorLayout root,
      @NonNull MaterialButton button, @NonNull AppCompatImageView imageView,
      @NonNull MaterialCardView cardView) {
    this.root = root;
    this.button = button;
    this.imageView = imageView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public DraggableCoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileDraggableBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which ID failed.
    int id;
    missingId: {
      id = ProfileViewIds.draggableButton;
      // A view of another class under this ID throws ClassCastException at this assignment, since
      // the lookup takes the declared type.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ProfileViewIds.draggableImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ProfileViewIds.draggableCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root must be a DraggableCoordinatorLayout; otherwise this cast throws
      // ClassCastException, even when all children are found.
      return new ProfileDraggableBinding((DraggableCoordinatorLayout) rootView, button, imageView,
          cardView);
    }
    // Example: a layout with the button but no image breaks with id equal to
    // ProfileViewIds.draggableImage, and the card is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
