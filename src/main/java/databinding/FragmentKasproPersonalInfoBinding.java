/*
 * Binds the personal-info layout's LinearLayout root to a MaterialButton, a RecyclerView and a
 * TextView. Its only inflate method hands the new root to bind, which looks the children up in
 * field order and throws for the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_calsavo_personal_info: the review note, the fields' list and next. */
public final class FragmentKasproPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bNext;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvReview;

  private FragmentKasproPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bNext, @NonNull RecyclerView rvItems, @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.bNext = bNext;
    this.rvItems = rvItems;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKasproPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back; attaching is manual and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calsavo_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKasproPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup skip the constructor; since id is set first, a missing
    // rvItems after a found bNext leaves id as R.id.rvItems for the message.
    missingId: {
      id = R.id.bNext;
      MaterialButton bNext = ViewBindings.findChildViewById(rootView, id);
      if (bNext == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the root to be a
      // LinearLayout.
      return new FragmentKasproPersonalInfoBinding((LinearLayout) rootView, bNext, rvItems, tvReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
