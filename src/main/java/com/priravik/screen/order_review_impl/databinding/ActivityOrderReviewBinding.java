/*
 * Binds the activity_order_review layout to typed fields: a RadioGroup with three RadioButtons for
 * the rating, a RecyclerView of review items, an EditText comment and a submit button. inflate
 * builds the tree and calls bind. bind looks up the seven ids one after another and returns the
 * holder only if every one is found. The buttons are fetched from the root by their own ids rather
 * than through the group, so each only has to be a descendant of the root.
 */
package com.priravik.screen.order_review_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_order_review: the rating choice, the review reasons, the comment and the submit button. */
public final class ActivityOrderReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rbgRating;

  @NonNull
  public final RadioButton rbBad;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final RadioButton rbSuperbly;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final Button btnSubmit;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityOrderReviewBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rbgRating, @NonNull RadioButton rbBad, @NonNull RadioButton rbNormal, @NonNull RadioButton rbSuperbly, @NonNull RecyclerView rvReviews, @NonNull EditText etComment, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.rbgRating = rbgRating;
    this.rbBad = rbBad;
    this.rbNormal = rbNormal;
    this.rbSuperbly = rbSuperbly;
    this.rvReviews = rvReviews;
    this.etComment = etComment;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; the optional addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_order_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: if rbgRating and rbNormal are both missing, the
      // message names rbgRating, because the first break ends the chain.
      id = R.id.rbgRating;
      RadioGroup rbgRating = ViewBindings.findChildViewById(rootView, id);
      if (rbgRating == null) {
        break missingId;
      }

      id = R.id.rbBad;
      RadioButton rbBad = ViewBindings.findChildViewById(rootView, id);
      if (rbBad == null) {
        break missingId;
      }

      id = R.id.rbNormal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rbSuperbly;
      RadioButton rbSuperbly = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperbly == null) {
        break missingId;
      }

      id = R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout; the root is never matched by id,
      // since only its descendants are searched.
      return new ActivityOrderReviewBinding((LinearLayout) rootView, rbgRating, rbBad, rbNormal, rbSuperbly, rvReviews, etComment, btnSubmit);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
