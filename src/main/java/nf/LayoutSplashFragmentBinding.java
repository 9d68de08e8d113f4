/*
 * Binds the splash layout: its root FrameLayout, the splash image and the form container.
 * inflate() inflates the layout, optionally adds it to a parent, and passes the root to bind().
 * bind() finds both views by id and throws with the missing view's resource name otherwise.
 */
package nf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout layout_splash_fragment: the splash image and the form container. */
public final class LayoutSplashFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final FrameLayout vFormContainer;

  private LayoutSplashFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSplash,
      @NonNull FrameLayout vFormContainer) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.vFormContainer = vFormContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root comes back itself; attaching is done by hand
    // below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashFragmentBinding bind(@NonNull View rootView) {
    // Nested checks stand in for a labeled break: id moves to vFormContainer only after ivSplash
    // is found, so the throw below names whichever view failed first.
    int id = R.id.ivSplash;
    ImageView ivSplash = rootView.findViewById(id);
    if (ivSplash != null) {
      id = R.id.vFormContainer;
      FrameLayout vFormContainer = rootView.findViewById(id);
      if (vFormContainer != null) {
        // The root must itself be a FrameLayout, or this cast throws ClassCastException.
        return new LayoutSplashFragmentBinding((FrameLayout) rootView, ivSplash, vFormContainer);
      }
    }
    // Reached when either lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
