/*
 * Binds a NestedScrollView root to two text views and exposes the root twice, through getRoot()
 * and as scrollContainer. bind finds the header text, then the body text, and only then casts the
 * root. A missing child throws with the id that failed.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedScrollBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final MaterialTextView headerLabel;

  public final MaterialTextView bodyLabel;

  /**
   * Holds the same object as rootView; no separate lookup is made for it.
   */
  public final NestedScrollView scrollContainer;

  private NestedScrollBinding(
      @NonNull NestedScrollView rootView,
      @NonNull MaterialTextView headerLabel,
      @NonNull MaterialTextView bodyLabel,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.bodyLabel = bodyLabel;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    // headerLabel comes from the tvPhoneTitle id and bodyLabel from tvManagerPosition, and id
    // holds the current one for the error message.
    int id = NavActionIds.tvPhoneTitle;
    MaterialTextView headerLabel = ViewBindings.findChildViewById(rootView, id);
    if (headerLabel != null) {
      id = NavActionIds.tvManagerPosition;
      MaterialTextView bodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (bodyLabel != null) {
        // The root must itself be a NestedScrollView; the cast runs only after both text views are
        // found.
        NestedScrollView scrollContainer = (NestedScrollView) rootView;
        return new NestedScrollBinding(scrollContainer, headerLabel, bodyLabel, scrollContainer);
      }
    }
    // For example, a missing tvPhoneTitle leaves id at that value, so tvManagerPosition is never
    // looked up and the message names tvPhoneTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
