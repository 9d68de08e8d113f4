/*
 * Gives typed access to the item_feedback_rate views: a TextView and two Buttons under a
 * LinearLayout root. inflate builds the tree from the layout and hands it to bind. bind checks
 * tvTitle, bLike and bDislike in turn and throws on the first one absent, so a returned binding
 * always has all three.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/**
 * Fields are final and set only by the private constructor, so a binding stays tied to the views
 * it was made from.
 */
public final class ItemFeedbackRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button bLike;

  @NonNull
  public final Button bDislike;

  private ItemFeedbackRateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull Button bLike, @NonNull Button bDislike) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.bLike = bLike;
    this.bDislike = bDislike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the later addView; the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.item_feedback_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bLike;
      // The generic lookup is unchecked: a view under bLike that is not a Button fails with
      // ClassCastException on this assignment.
      Button bLike = ViewBindings.findChildViewById(rootView, id);
      if (bLike == null) {
        break missingId;
      }

      id = R.id.bDislike;
      Button bDislike = ViewBindings.findChildViewById(rootView, id);
      if (bDislike == null) {
        break missingId;
      }

      return new ItemFeedbackRateBinding((LinearLayout) rootView, tvTitle, bLike, bDislike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
