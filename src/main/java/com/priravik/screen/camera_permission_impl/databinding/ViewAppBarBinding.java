/*
 * Binds view_app_bar, a layout whose LinearLayout root has no child views with ids to look up, so
 * the binding holds only that root. FragmentNoCameraPermissionBinding uses it for its included app
 * bar.
 */
package com.priravik.screen.camera_permission_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.screen.camera_permission_impl.R;

/** View binding for layout view_app_bar. */
public final class ViewAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewAppBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppBarBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup would fail on a null root, and the cast below
    // would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewAppBarBinding((LinearLayout) rootView);
  }
}
