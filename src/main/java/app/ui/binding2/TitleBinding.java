package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;

/**
 * View binding whose only required child is tvTitle.
 */
public final class TitleBinding implements h1.a_2 {
  private final ConstraintLayout rootView;

  public final MaterialTextView titleView;

  private TitleBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id = NavActionIds.tvTitle;
    MaterialTextView titleView = h1.b_2.a(rootView, id);
    if (titleView != null) {
      return new TitleBinding((ConstraintLayout) rootView, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
