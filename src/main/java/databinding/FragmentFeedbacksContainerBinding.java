/*
 * Gathers the container layout's views: a LinearLayout root with a TabLayout, a ProgressBar, a
 * nested error binding, a ViewPager2 and two Buttons. Both inflate overloads pass the root to
 * bind, which looks the six children up in field order and throws on the first missing one, so no
 * instance exists with only some of its views. Nothing here links the tabs to the pager or sets
 * listeners; the class only holds references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.priravik.driver.R;

/** View binding for layout fragment_feedbacks_container: the feedback tabs with the actions to write or get help. */
public final class FragmentFeedbacksContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ProgressBar emptyProgress;

  /**
   * A nested LayoutFeedbackErrorBinding, built by bind from the child with id errorLayout.
   */
  @NonNull
  public final LayoutFeedbackErrorBinding errorLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Button bCreateFeedback;

  @NonNull
  public final Button bMessage;

  private FragmentFeedbacksContainerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ProgressBar emptyProgress, @NonNull LayoutFeedbackErrorBinding errorLayout, @NonNull ViewPager2 viewPager, @NonNull Button bCreateFeedback, @NonNull Button bMessage) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.emptyProgress = emptyProgress;
    this.errorLayout = errorLayout;
    this.viewPager = viewPager;
    this.bCreateFeedback = bCreateFeedback;
    this.bMessage = bMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbacksContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: inflates without a parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbacksContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; a true attachToParent then
    // adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedbacks_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbacksContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and breaks on null, so the exit from the label always
    // sees the id of the view that failed; tabLayout is checked first and bMessage last.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.emptyProgress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }
      id = R.id.errorLayout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      LayoutFeedbackErrorBinding errorLayout = LayoutFeedbackErrorBinding.bind(errorLayoutView);
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.bCreateFeedback;
      Button bCreateFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bCreateFeedback == null) {
        break missingId;
      }
      id = R.id.bMessage;
      Button bMessage = ViewBindings.findChildViewById(rootView, id);
      if (bMessage == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded; the cast needs the root to be a LinearLayout.
      return new FragmentFeedbacksContainerBinding((LinearLayout) rootView, tabLayout, emptyProgress, errorLayout, viewPager, bCreateFeedback, bMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
