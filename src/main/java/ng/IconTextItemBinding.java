/*
 * Binds a LinearLayout row with three AppCompatImageViews and one MaterialTextView. bind checks
 * the three icons first, then the title, and builds the binding only when all four resolve.
 */
package ng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.ViewIds;

public final class IconTextItemBinding implements ViewBinding {

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  private final LinearLayout rootView;

  private IconTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextItemBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      // Each check overwrites id just before its lookup. If the second icon is missing, id holds
      // ViewIds.secondIcon at the break, and the third icon and the title are never searched.
      id = ViewIds.firstIcon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.thirdIcon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The title is looked up under ViewIds.iconTitleText, so the layout must give its text view
      // that ID.
      id = ViewIds.iconTitleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      return new IconTextItemBinding((LinearLayout) view, firstIcon, secondIcon, thirdIcon,
          titleText);
    }
    // Reached only through a break, with id set to the failing lookup. The thrown
    // NullPointerException carries the resource name rather than the raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
