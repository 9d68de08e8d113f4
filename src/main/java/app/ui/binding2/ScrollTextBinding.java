/*
 * Binds a NestedScrollView root to a header and a body text view, with the root also exposed as
 * the scrollView field. bind looks up the two texts by id and then casts the root; if either text
 * is missing it throws, naming that id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollTextBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final MaterialTextView headerText;

  public final MaterialTextView bodyText;

  /**
   * Same object as rootView, taken from the cast in bind rather than from a lookup.
   */
  public final NestedScrollView scrollView;

  private ScrollTextBinding(
      @NonNull NestedScrollView rootView,
      @NonNull MaterialTextView headerText,
      @NonNull MaterialTextView bodyText,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollTextBinding bind(@NonNull View rootView) {
    // headerText comes from the tvPhoneTitle id and bodyText from tvManagerPosition; id is moved
    // to the second only after the first is found.
    int id = NavActionIds.tvPhoneTitle;
    MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
    if (headerText != null) {
      id = NavActionIds.tvManagerPosition;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText != null) {
        // The cast happens only after both lookups succeed, and it throws ClassCastException if
        // the root is not a NestedScrollView.
        NestedScrollView scrollView = (NestedScrollView) rootView;
        return new ScrollTextBinding(scrollView, headerText, bodyText, scrollView);
      }
    }
    // Reached when either text view is missing, and the message names whichever id was being
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
