/*
 * Binds the gallery photo preview layout: inflate builds it, and bind finds the requirements text,
 * the preview image and the two buttons, retake then OK, under the root. The views sit in final
 * fields once bind returns. If any lookup fails, bind throws with the name of that id instead of
 * returning a partial binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_gallery_photo_preview: the chosen photo, its requirements, retake and OK. */
public final class FragmentGalleryPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRequirements;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final MaterialButton bRetake;

  @NonNull
  public final MaterialButton bOk;

  private FragmentGalleryPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRequirements, @NonNull ImageView ivPreview, @NonNull MaterialButton bRetake, @NonNull MaterialButton bOk) {
    this.rootView = rootView;
    this.tvRequirements = tvRequirements;
    this.ivPreview = ivPreview;
    this.bRetake = bRetake;
    this.bOk = bOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout parameters
    // while addView decides attachment.
    View root = inflater.inflate(R.layout.fragment_gallery_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryPhotoPreviewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view; with the first three
    // found but no OK button it is R.id.bOk.
    int id;
    missingId: {
      id = R.id.tvRequirements;
      TextView tvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.bRetake;
      MaterialButton bRetake = ViewBindings.findChildViewById(rootView, id);
      if (bRetake == null) {
        break missingId;
      }

      id = R.id.bOk;
      MaterialButton bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      // All four lookups have succeeded here; the root must be a LinearLayout or the cast throws.
      return new FragmentGalleryPhotoPreviewBinding((LinearLayout) rootView, tvRequirements, ivPreview, bRetake, bOk);
    }
    // Resolves id to its full resource name through the root's resources for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
