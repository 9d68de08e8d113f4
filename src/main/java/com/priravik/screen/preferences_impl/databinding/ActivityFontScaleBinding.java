/*
 * Binds the activity_font_scale layout: a reset button, a scale text, a Material Slider and an
 * included preview wrapped in its own ViewFontScalePreviewBinding. inflate builds the tree and
 * calls bind. bind finds each child in order and builds the nested binding as soon as the preview
 * view is found, so the outer holder exposes the included layout through preview.
 */
package com.priravik.screen.preferences_impl.databinding;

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
import com.google.android.material.slider.Slider;
import com.priravik.screen.preferences_impl.R;

/** View binding for layout activity_font_scale. */
public final class ActivityFontScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, not a view; it was built from the view found under R.id.preview.
   */
  @NonNull
  public final ViewFontScalePreviewBinding preview;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final Slider slider;

  private ActivityFontScaleBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFontScalePreviewBinding preview, @NonNull Button resetButton,
      @NonNull TextView scaleText, @NonNull Slider slider) {
    this.rootView = rootView;
    this.preview = preview;
    this.resetButton = resetButton;
    this.scaleText = scaleText;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root for bind; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_font_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontScaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      // Fetched as a plain View because it is passed straight to the nested bind.
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // ViewFontScalePreviewBinding.bind casts this view to LinearLayout, so a preview of another
      // type fails here with ClassCastException before resetButton, scaleText and slider are
      // looked up.
      ViewFontScalePreviewBinding binding_preview = ViewFontScalePreviewBinding.bind(preview);

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.scaleText;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFontScaleBinding((LinearLayout) rootView, binding_preview, resetButton,
          scaleText, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
