/*
 * Binds the survey list fragment: a LinearLayout root with a RecyclerView and an included app bar.
 * bind looks up the list first and then the app bar's root view. It wraps the app bar view in a
 * ViewAppBarBinding, so callers reach the toolbar's own views through that nested binding. A
 * missing child throws with its resource name; there is only a three-argument inflate.
 */
package com.priravik.screen.surveys_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.screen.camera_permission_impl.databinding.ViewAppBarBinding;

/** View binding for layout fragment_survey_list: the app bar and the survey list. */
public final class FragmentSurveyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The included app bar is held as its own binding rather than as a raw view, so its children are
   * reached as toolbarContainer's fields.
   */
  @NonNull
  public final ViewAppBarBinding toolbarContainer;

  private FragmentSurveyListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ViewAppBarBinding toolbarContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_survey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing id. If recyclerView is
    // absent, toolbarContainer is not searched.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbarContainer;
      // The include is looked up as a plain View because its root type belongs to the included
      // layout. It is then passed to ViewAppBarBinding.bind, which builds the nested binding from
      // that view.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ViewAppBarBinding binding_toolbarContainer = ViewAppBarBinding.bind(toolbarContainer);
      // The outer root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSurveyListBinding((LinearLayout) rootView, recyclerView, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
