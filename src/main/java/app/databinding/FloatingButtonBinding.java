/*
 * Binds the floating_button layout, a FrameLayout root with an image button and an image view.
 * inflate feeds the new root to bind, which fails fast unless both children are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/floating_button.xml. */
public final class FloatingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView ivFilterColor;

  private FloatingButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageButton button,
      @NonNull ImageView ivFilterColor) {
    this.rootView = rootView;
    this.button = button;
    this.ivFilterColor = ivFilterColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingButtonBinding bind(@NonNull View rootView) {
    // Uses nested checks instead of a labelled block. id is reassigned before the second lookup,
    // so the message below names whichever of the two was missing, and names the button first if
    // both are.
    int id = R.id.button;
    ImageButton button = ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
      id = R.id.ivFilterColor;
      ImageView ivFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterColor != null) {
        // The cast assumes the layout's root is a FrameLayout; a root of another type would throw
        // ClassCastException here rather than the missing-view error.
        return new FloatingButtonBinding((FrameLayout) rootView, button, ivFilterColor);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
