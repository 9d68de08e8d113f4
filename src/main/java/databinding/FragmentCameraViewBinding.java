/*
 * Binds the camera capture screen under a ConstraintLayout root: a PreviewView, an inspection-type
 * icon and label, and flash, shutter and camera-switch buttons. previewContainer is the one
 * optional view; bind looks it up but never breaks on null, so callers must check that field.
 * Every other view is required, and the first one missing ends bind with a NullPointerException
 * naming its id.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_camera_view (previewContainer is optional). */
public final class FragmentCameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound layout has no view with this id; in a built binding the other child fields
   * are never null.
   */
  @Nullable
  public final FrameLayout previewContainer;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView ivInspectionType;

  @NonNull
  public final TextView tvPhotoInspectionType;

  @NonNull
  public final ImageView bFlash;

  @NonNull
  public final ImageView bTakePhoto;

  @NonNull
  public final ImageView bSwitchCameras;

  private FragmentCameraViewBinding(@NonNull ConstraintLayout rootView, @Nullable FrameLayout previewContainer, @NonNull PreviewView previewView, @NonNull ImageView ivInspectionType, @NonNull TextView tvPhotoInspectionType, @NonNull ImageView bFlash, @NonNull ImageView bTakePhoto, @NonNull ImageView bSwitchCameras) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.previewView = previewView;
    this.ivInspectionType = ivInspectionType;
    this.tvPhotoInspectionType = tvPhotoInspectionType;
    this.bFlash = bFlash;
    this.bTakePhoto = bTakePhoto;
    this.bSwitchCameras = bSwitchCameras;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent supplying layout params, then added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten by the next lookup before any break can happen, so a missing
      // previewContainer never appears in the error message; only required views can be named
      // there.
      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.ivInspectionType;
      ImageView ivInspectionType = ViewBindings.findChildViewById(rootView, id);
      if (ivInspectionType == null) {
        break missingId;
      }

      id = R.id.tvPhotoInspectionType;
      TextView tvPhotoInspectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoInspectionType == null) {
        break missingId;
      }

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

      id = R.id.bSwitchCameras;
      ImageView bSwitchCameras = ViewBindings.findChildViewById(rootView, id);
      if (bSwitchCameras == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and previewContainer is passed along as found, null
      // or not.
      return new FragmentCameraViewBinding((ConstraintLayout) rootView, previewContainer, previewView, ivInspectionType, tvPhotoInspectionType, bFlash, bTakePhoto, bSwitchCameras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
