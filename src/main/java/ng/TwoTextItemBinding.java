/*
 * Binds a LinearLayout row that holds two plain Views and two MaterialTextViews, where the root
 * itself also serves as the contentLayout field. Four child lookups run in order, and the first
 * one that finds nothing ends binding with an exception naming its ID.
 */
package ng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.ViewIds;

public final class TwoTextItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  private final LinearLayout rootView;

  private TwoTextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull View dividerView, @NonNull View separatorView,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.separatorView = separatorView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextItemBinding bind(@NonNull View view) {
    // The root view doubles as the content layout.
    LinearLayout contentLayout = (LinearLayout) view;

    int id;
    missingId: {
      id = ViewIds.dividerView;
      // The divider and separator are kept as plain View with no cast, so a view of any type
      // carrying these IDs is accepted.
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(view, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout, so getRoot() and
      // contentLayout refer to one view.
      return new TwoTextItemBinding((LinearLayout) view, contentLayout, dividerView, separatorView,
          subtitleText, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
