/*
 * Wraps the fragment_top_up_calsavo_instructions layout, a ConstraintLayout root holding a banner
 * image, an account card with two texts, an instructions RecyclerView and a Group. inflate creates
 * the view and passes it to bind; bind looks up the six views in order and builds the binding only
 * if all are present, otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_top_up_calsavo_instructions: the top-up instructions: banner, account card, steps. */
public final class FragmentTopUpKasproInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout accountCard;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountDescription;

  @NonNull
  public final RecyclerView rvInstructions;

  /**
   * As a ConstraintLayout Group, this view applies its own visibility to each view it references,
   * so one call can show or hide several views.
   */
  @NonNull
  public final Group accountGroup;

  private FragmentTopUpKasproInstructionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBanner, @NonNull LinearLayout accountCard, @NonNull TextView tvAccountId, @NonNull TextView tvAccountDescription, @NonNull RecyclerView rvInstructions, @NonNull Group accountGroup) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.accountCard = accountCard;
    this.tvAccountId = tvAccountId;
    this.tvAccountDescription = tvAccountDescription;
    this.rvInstructions = rvInstructions;
    this.accountGroup = accountGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpKasproInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root's layout_ attributes produce no layout
    // params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpKasproInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout root that bind casts;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_top_up_calsavo_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpKasproInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order; if the fourth, tvAccountDescription, is missing, the block is left
    // there and rvInstructions and accountGroup are never looked up.
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.accountCard;
      LinearLayout accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = R.id.tvAccountId;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tvAccountDescription;
      TextView tvAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDescription == null) {
        break missingId;
      }

      id = R.id.rvInstructions;
      RecyclerView rvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (rvInstructions == null) {
        break missingId;
      }

      id = R.id.accountGroup;
      Group accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      // Every child is non-null here, which the @NonNull fields rely on.
      return new FragmentTopUpKasproInstructionsBinding((ConstraintLayout) rootView, ivBanner, accountCard, tvAccountId, tvAccountDescription, rvInstructions, accountGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
