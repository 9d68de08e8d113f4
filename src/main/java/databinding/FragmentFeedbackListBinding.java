/*
 * Keeps typed references to the views of one inflated layout: the FrameLayout root, the
 * RecyclerView rvFeedbacks and the TextView tvEmpty. Both inflate overloads end in bind, which is
 * the only path to the private constructor, so a returned binding never holds a null view; bind
 * throws on the first id it cannot resolve instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_feedback_list: one tab of feedbacks. */
public final class FragmentFeedbackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFeedbacks;

  @NonNull
  public final TextView tvEmpty;

  private FragmentFeedbackListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvFeedbacks, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvFeedbacks = rvFeedbacks;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // below, and a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the first view that was
    // missing; rvFeedbacks is checked before tvEmpty.
    missingId: {
      id = R.id.rvFeedbacks;
      RecyclerView rvFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbacks == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      return new FragmentFeedbackListBinding((FrameLayout) rootView, rvFeedbacks, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
