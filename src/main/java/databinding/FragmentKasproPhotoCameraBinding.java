/*
 * Binds the camera layout: a ConstraintLayout root with four ImageViews, a FrameLayout, a
 * TextView, and the fotoapparat CameraView and FocusView. bind resolves the eight children in
 * field order, from bFlash to vFocus, and throws for the first one that is missing, so a binding
 * never lacks a view. No camera is started and no taps are handled here; the class only holds
 * references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/** View binding for layout fragment_calsavo_photo_camera: the premium upgrade's camera. */
public final class FragmentKasproPhotoCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bFlash;

  @NonNull
  public final ImageView bTakePhoto;

  @NonNull
  public final FrameLayout flPhotoButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRequirementIcon;

  @NonNull
  public final TextView tvRequirements;

  /**
   * CameraView and FocusView come from the io.fotoapparat library and are found by id in the same
   * way as the platform widgets.
   */
  @NonNull
  public final CameraView vCamera;

  @NonNull
  public final FocusView vFocus;

  private FragmentKasproPhotoCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bFlash, @NonNull ImageView bTakePhoto, @NonNull FrameLayout flPhotoButton, @NonNull ImageView ivBack, @NonNull ImageView ivRequirementIcon, @NonNull TextView tvRequirements, @NonNull CameraView vCamera, @NonNull FocusView vFocus) {
    this.rootView = rootView;
    this.bFlash = bFlash;
    this.bTakePhoto = bTakePhoto;
    this.flPhotoButton = flPhotoButton;
    this.ivBack = ivBack;
    this.ivRequirementIcon = ivRequirementIcon;
    this.tvRequirements = tvRequirements;
    this.vCamera = vCamera;
    this.vFocus = vFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKasproPhotoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ConstraintLayout root gets no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKasproPhotoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root rather than parent; a
    // requested attach happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_calsavo_photo_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKasproPhotoCameraBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups share one pattern. For example, if vCamera is absent, the six views before
    // it are found, the break runs with id equal to R.id.vCamera, and vFocus is never looked up.
    missingId: {
      id = R.id.bFlash;
      ImageView bFlash = ViewBindings.findChildViewById(rootView, id);
      if (bFlash == null) {
        break missingId;
      }
      id = R.id.bTakePhoto;
      ImageView bTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bTakePhoto == null) {
        break missingId;
      }
      id = R.id.flPhotoButton;
      FrameLayout flPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (flPhotoButton == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.ivRequirementIcon;
      ImageView ivRequirementIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirementIcon == null) {
        break missingId;
      }
      id = R.id.tvRequirements;
      TextView tvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }
      id = R.id.vCamera;
      CameraView vCamera = ViewBindings.findChildViewById(rootView, id);
      if (vCamera == null) {
        break missingId;
      }
      id = R.id.vFocus;
      FocusView vFocus = ViewBindings.findChildViewById(rootView, id);
      if (vFocus == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so bind on a root of another type fails here even
      // after every child was found.
      return new FragmentKasproPhotoCameraBinding((ConstraintLayout) rootView, bFlash, bTakePhoto, flPhotoButton, ivBack, ivRequirementIcon, tvRequirements, vCamera, vFocus);
    }
    // The labeled block and this local share the name missingId, which Java allows because labels
    // and variables are in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
