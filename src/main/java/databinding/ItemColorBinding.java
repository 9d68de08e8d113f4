/*
 * Wraps the item_color layout, a FrameLayout root holding two images, ivMarkerColor and
 * ivSelectedMarker. inflate creates the view and passes it to bind, which finds both images and
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_color. */
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMarkerColor;

  @NonNull
  public final ImageView ivSelectedMarker;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMarkerColor, @NonNull ImageView ivSelectedMarker) {
    this.rootView = rootView;
    this.ivMarkerColor = ivMarkerColor;
    this.ivSelectedMarker = ivSelectedMarker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; addView attaches
    // it afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    // ivMarkerColor is checked first, so if both images are missing the exception names
    // ivMarkerColor.
    missingId: {
      id = R.id.ivMarkerColor;
      ImageView ivMarkerColor = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerColor == null) {
        break missingId;
      }

      id = R.id.ivSelectedMarker;
      ImageView ivSelectedMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedMarker == null) {
        break missingId;
      }

      return new ItemColorBinding((FrameLayout) rootView, ivMarkerColor, ivSelectedMarker);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
