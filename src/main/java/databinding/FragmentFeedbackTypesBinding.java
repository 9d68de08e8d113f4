/*
 * Gives typed access to the feedback-types layout: a LinearLayout root with a nested header
 * binding, a ProgressBar, a nested error binding, the types RecyclerView and a TextView. bind
 * resolves the five children in that order and wraps the two nested sections in their own bindings
 * as it goes. It constructs the instance only when every lookup succeeds; the first failure ends
 * the method with an exception naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_feedback_types: the feedback types sheet. */
public final class FragmentFeedbackTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the child with id header; its views live on LayoutFeedbackHeaderBinding.
   */
  @NonNull
  public final LayoutFeedbackHeaderBinding header;

  @NonNull
  public final ProgressBar emptyProgress;

  /**
   * A nested binding of type LayoutFeedbackErrorBinding, the same type that
   * FragmentFeedbacksContainerBinding uses for its own errorLayout.
   */
  @NonNull
  public final LayoutFeedbackErrorBinding errorLayout;

  @NonNull
  public final RecyclerView rvFeedbackTypes;

  @NonNull
  public final TextView tvChangeFeedbackType;

  private FragmentFeedbackTypesBinding(@NonNull LinearLayout rootView, @NonNull LayoutFeedbackHeaderBinding header, @NonNull ProgressBar emptyProgress, @NonNull LayoutFeedbackErrorBinding errorLayout, @NonNull RecyclerView rvFeedbackTypes, @NonNull TextView tvChangeFeedbackType) {
    this.rootView = rootView;
    this.header = header;
    this.emptyProgress = emptyProgress;
    this.errorLayout = errorLayout;
    this.rvFeedbackTypes = rvFeedbackTypes;
    this.tvChangeFeedbackType = tvChangeFeedbackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's root and gets
    // parent's layout params; attaching, if requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found, so header exists before
      // emptyProgress is even looked up, and it is dropped if a later lookup fails.
      LayoutFeedbackHeaderBinding header = LayoutFeedbackHeaderBinding.bind(headerView);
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
      id = R.id.rvFeedbackTypes;
      RecyclerView rvFeedbackTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackTypes == null) {
        break missingId;
      }
      id = R.id.tvChangeFeedbackType;
      TextView tvChangeFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFeedbackType == null) {
        break missingId;
      }
      return new FragmentFeedbackTypesBinding((LinearLayout) rootView, header, emptyProgress, errorLayout, rvFeedbackTypes, tvChangeFeedbackType);
    }
    // Example: with header and emptyProgress present but errorLayout absent, id holds
    // R.id.errorLayout here, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
