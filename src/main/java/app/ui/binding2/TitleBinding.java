/*
 * Binds a ConstraintLayout root to one text view looked up by the tvTitle id, and throws with that
 * id's resource name if it is absent.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView titleView;

  /**
   * Private, so instances come only from bind, after the lookup succeeds.
   */
  private TitleBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id = NavActionIds.tvTitle;
    // null here means no child of rootView has the tvTitle id.
    MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView != null) {
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TitleBinding((ConstraintLayout) rootView, titleView);
    }
    // With a single lookup, the message can only name tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
