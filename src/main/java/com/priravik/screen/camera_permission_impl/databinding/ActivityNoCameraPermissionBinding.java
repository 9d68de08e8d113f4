/*
 * Binds activity_no_camera_permission, a FrameLayout root with one child FrameLayout,
 * fragmentContainer, that holds the screen's content. bind searches only that one id and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.priravik.screen.camera_permission_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.camera_permission_impl.R;

/** View binding for layout activity_no_camera_permission. */
public final class ActivityNoCameraPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from the root: findChildViewById searches only the root's children, so a root
   * carrying this id would not satisfy the lookup.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityNoCameraPermissionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes can produce matching layout
    // params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_no_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoCameraPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      // The root is cast here, while fragmentContainer is already typed by the generic lookup; a
      // view of another class under that id fails at the assignment above.
      return new ActivityNoCameraPermissionBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
