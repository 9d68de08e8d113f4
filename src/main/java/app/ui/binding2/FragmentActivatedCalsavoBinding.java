/*
 * Binds the activated screen's layout with the same views and checks as the activation screen's
 * binding: preview image, info block, divider, button and content group, looked up under the root
 * in that order. bind turns the info view into a CalsavoInfoBinding, so its two text views are
 * required as well. A missing view makes bind throw a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_activated_calsavo: the activated wallet: picture, title and text, the button. */
public final class FragmentActivatedCalsavoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Nested binding over the view with id info; the title and the description are read through it
   * rather than found again here.
   */
  @NonNull
  public final CalsavoInfoBinding info;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Group gContent;

  private FragmentActivatedCalsavoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview, @NonNull CalsavoInfoBinding info, @NonNull View divider, @NonNull MaterialButton button, @NonNull Group gContent) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.info = info;
    this.divider = divider;
    this.button = button;
    this.gContent = gContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatedCalsavoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatedCalsavoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; addView attaches it afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_activated_calsavo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatedCalsavoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the message after a break names the failing view, for example
    // R.id.button when the image, the info block and the divider were all found.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.info;
      // Fetched as a plain View because it becomes the root of the nested binding below.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // A missing inner title or description throws from CalsavoInfoBinding.bind with that inner
      // id, so later views here are not checked.
      CalsavoInfoBinding info = CalsavoInfoBinding.bind(infoView);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.gContent;
      Group gContent = ViewBindings.findChildViewById(rootView, id);
      if (gContent == null) {
        break missingId;
      }

      // All five views exist here; a root that is not a ConstraintLayout fails the cast.
      return new FragmentActivatedCalsavoBinding((ConstraintLayout) rootView, ivPreview, info, divider, button, gContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
