/*
 * Wraps the fragment_photo_preview layout: a preview image, an OK button and a close icon under a
 * LinearLayout root. inflate creates the view and passes it to bind; bind fetches each child by id
 * and builds the binding only if none is missing, otherwise it throws a NullPointerException
 * naming the absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_photo_preview: the taken photo and its OK button. */
public final class FragmentPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final MaterialButton bOk;

  @NonNull
  public final ImageView ivClose;

  private FragmentPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull MaterialButton bOk, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.bOk = bOk;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not turned into layout params, so
    // the container it is later added to must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it pointing at the first missing
    // view, checked in the order ivPreview, bOk, ivClose.
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.bOk;
      MaterialButton bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The casts here and on each lookup assume the layout's declared types; a view of a
      // different type throws ClassCastException.
      return new FragmentPhotoPreviewBinding((LinearLayout) rootView, ivPreview, bOk, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
