/*
 * Binds the view_font_scale_preview layout, whose LinearLayout root is the only exposed view. bind
 * does no id lookups, so it never throws the missing-view exception the other bindings use; it
 * fails only with a ClassCastException when the root is not a LinearLayout.
 */
package com.priravik.screen.preferences_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.screen.preferences_impl.R;

/** View binding for layout view_font_scale_preview. */
public final class ViewFontScalePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout previewContainer;

  private ViewFontScalePreviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout previewContainer) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontScalePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached; addView attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_font_scale_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontScalePreviewBinding bind(@NonNull View rootView) {
    // previewContainer is the root itself, so getRoot() and previewContainer return one and the
    // same view.
    LinearLayout previewContainer = (LinearLayout) rootView;
    return new ViewFontScalePreviewBinding((LinearLayout) rootView, previewContainer);
  }
}
