/*
 * Binds the survey list activity layout, whose root FrameLayout is itself the fragment container.
 * The binding therefore has no child lookups; bind null-checks the root, casts it, and stores it
 * in both fields.
 */
package com.priravik.screen.surveys_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout activity_survey_list: the container of the survey list fragment. */
public final class ActivitySurveyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so replacing or clearing one affects the other.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivitySurveyListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The branch below attaches the view and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_survey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyListBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise reach the cast unchecked; this check
    // names rootView in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // findChildViewById searches only below a root, so the root container is taken directly rather
    // than looked up. A non-FrameLayout root throws ClassCastException here.
    FrameLayout fragmentContainer = (FrameLayout) rootView;
    return new ActivitySurveyListBinding(fragmentContainer, fragmentContainer);
  }
}
