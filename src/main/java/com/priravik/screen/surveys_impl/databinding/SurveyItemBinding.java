/*
 * Binds one survey row: a LinearLayout root with an indicator view and a title TextView. inflate
 * creates the row and passes its root to bind. bind requires both children and throws with the
 * resource name of the first one absent, checking indicator first.
 */
package com.priravik.screen.surveys_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout survey_item: a survey's title and its new-survey dot. */
public final class SurveyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The indicator is typed as a plain View, so any view class in the layout satisfies the lookup,
   * and callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView title;

  private SurveyItemBinding(@NonNull LinearLayout rootView, @NonNull View indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens in the branch below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.survey_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first child not found; if indicator is absent, title is never
    // searched.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new SurveyItemBinding((LinearLayout) rootView, indicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
