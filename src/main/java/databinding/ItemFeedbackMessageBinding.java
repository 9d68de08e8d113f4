/*
 * Binds item_feedback_message, a LinearLayout root holding three TextViews, a LinearLayout
 * rateGroup, an ImageView and a nested view bound through ItemCompletedOrderBinding. bind resolves
 * the six ids in field order. For the nested view it delegates to ItemCompletedOrderBinding.bind,
 * which checks that view's own children. The nested binding's root is the view found under
 * vOrderMessage.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

public final class ItemFeedbackMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  /**
   * A nested binding, not a view; its getRoot() returns the view that carries the id
   * vOrderMessage.
   */
  @NonNull
  public final ItemCompletedOrderBinding vOrderMessage;

  @NonNull
  public final LinearLayout rateGroup;

  @NonNull
  public final ImageView ivRate;

  private ItemFeedbackMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuthor, @NonNull TextView tvDate, @NonNull TextView tvMessage, @NonNull ItemCompletedOrderBinding vOrderMessage, @NonNull LinearLayout rateGroup, @NonNull ImageView ivRate) {
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.vOrderMessage = vOrderMessage;
    this.rateGroup = rateGroup;
    this.ivRate = ivRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vOrderMessage;
      // Looked up as a plain View, because here only its presence is checked. Its type is checked
      // by the LinearLayout cast inside the nested bind.
      View vOrderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (vOrderMessageView == null) {
        break missingId;
      }
      // Runs outside this block's error path. If the nested view lacks textAddresses or textDate,
      // the nested bind throws its own exception naming that id, and the lookups for rateGroup and
      // ivRate never run.
      ItemCompletedOrderBinding vOrderMessage = ItemCompletedOrderBinding.bind(vOrderMessageView);

      id = R.id.rateGroup;
      LinearLayout rateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateGroup == null) {
        break missingId;
      }

      id = R.id.ivRate;
      ImageView ivRate = ViewBindings.findChildViewById(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      // All six references are non-null here, the nested binding included.
      return new ItemFeedbackMessageBinding((LinearLayout) rootView, tvAuthor, tvDate, tvMessage, vOrderMessage, rateGroup, ivRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
