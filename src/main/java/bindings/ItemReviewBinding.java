/*
 * Binds a review row whose whole layout is a single CheckBox with no children. inflate hands its
 * result to bind, and bind only checks for null and casts.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding of layout/item_order_review.xml (the row is one CheckBox). */
public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private ItemReviewBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added only through addView below, so it is never added twice. A null parent with
    // attachToParent true throws at that addView.
    View root = inflater.inflate(R.layout.item_order_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the view is not a CheckBox.
    return new ItemReviewBinding((CheckBox) rootView);
  }
}
