/*
 * Wraps the fragment_select_kaspro_photo_source layout, whose LinearLayout root holds two
 * MaterialButtons, btnChooseFromCamera and btnChooseFromGallery. Views come either from inflate,
 * which creates the layout and hands it to bind, or from a view passed straight to bind; in both
 * cases bind finds the two buttons and only then constructs the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_select_kaspro_photo_source: the photo source sheet. */
public final class FragmentSelectKasproPhotoSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChooseFromCamera;

  @NonNull
  public final MaterialButton btnChooseFromGallery;

  private FragmentSelectKasproPhotoSourceBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChooseFromCamera, @NonNull MaterialButton btnChooseFromGallery) {
    this.rootView = rootView;
    this.btnChooseFromCamera = btnChooseFromCamera;
    this.btnChooseFromGallery = btnChooseFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectKasproPhotoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectKasproPhotoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot false keeps the returned view the
    // layout root, and attaching happens below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_kaspro_photo_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectKasproPhotoSourceBinding bind(@NonNull View rootView) {
    int id;
    // If btnChooseFromCamera is missing, the gallery button is not looked up and the exception
    // names the camera button's id.
    missingId: {
      id = R.id.btnChooseFromCamera;
      MaterialButton btnChooseFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFromCamera == null) {
        break missingId;
      }

      id = R.id.btnChooseFromGallery;
      MaterialButton btnChooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFromGallery == null) {
        break missingId;
      }

      return new FragmentSelectKasproPhotoSourceBinding((LinearLayout) rootView, btnChooseFromCamera, btnChooseFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
