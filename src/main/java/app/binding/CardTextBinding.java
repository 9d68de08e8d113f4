package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.Ids;

public final class CardTextBinding implements h1.a_2 {

  private final ConstraintLayout rootView;

  public final MaterialTextView titleText;

  public final AppCompatImageView iconImage;

  private CardTextBinding(
      ConstraintLayout rootView,
      MaterialTextView titleText,
      AppCompatImageView iconImage
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  public static CardTextBinding bind(View rootView) {
    int id;
    missingId: {
      // The ID is cardTitleText while the field is titleText. The exception reports the ID's
      // resource name, not the field name.
      id = Ids.cardTitleText;
      MaterialTextView titleText = (MaterialTextView) h1.b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) h1.b_2.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new CardTextBinding((ConstraintLayout) rootView, titleText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout b() {
    return rootView;
  }
}
