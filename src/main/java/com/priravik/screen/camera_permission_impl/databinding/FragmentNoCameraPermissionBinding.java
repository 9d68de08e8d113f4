/*
 * Binds the no-camera-permission fragment layout: an included app bar, a description text and a
 * help button under a LinearLayout root. bind finds the app bar first and wraps it with
 * ViewAppBarBinding.bind, which only checks for null and casts it to LinearLayout. It then finds
 * the two other children; any missing id ends in a NullPointerException naming it.
 */
package com.priravik.screen.camera_permission_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.camera_permission_impl.R;

/** View binding for layout fragment_no_camera_permission. */
public final class FragmentNoCameraPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the app bar's binding, not the view itself; the app bar's view is reached through
   * appBar.getRoot().
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final Button helpButton;

  private FragmentNoCameraPermissionBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar, @NonNull TextView descriptionView, @NonNull Button helpButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.descriptionView = descriptionView;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_no_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoCameraPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included view must have a LinearLayout root, since ViewAppBarBinding.bind casts it; a
      // mismatch throws ClassCastException before descriptionView is searched.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }
      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }
      // Reached only after all three lookups succeed, so no field is ever set to null.
      return new FragmentNoCameraPermissionBinding((LinearLayout) rootView, binding_appBar, descriptionView, helpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
