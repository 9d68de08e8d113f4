/*
 * Binds the cash-out instructions layout: a top image, a RecyclerView of steps and a token button,
 * under a LinearLayout root. Both inflate overloads lead to bind. bind looks up each child by id
 * in a fixed order and either builds the binding or throws, naming the id of the first view it
 * could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout fragment_cash_out_calsavo_instructions: the cash-out instructions: picture, steps, the token button. */
public final class FragmentCashOutKasproInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final RecyclerView rvInstructions;

  @NonNull
  public final MaterialButton bGenerateToken;

  private FragmentCashOutKasproInstructionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopImage, @NonNull RecyclerView rvInstructions, @NonNull MaterialButton bGenerateToken) {
    this.rootView = rootView;
    this.ivTopImage = ivTopImage;
    this.rvInstructions = rvInstructions;
    this.bGenerateToken = bGenerateToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashOutKasproInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashOutKasproInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_cash_out_calsavo_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashOutKasproInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this labeled block to the shared error below. At that point
    // id still holds the id that failed, e.g. if ivTopImage is found but rvInstructions is not,
    // the rvInstructions id is reported.
    missingId: {
      id = R.id.ivTopImage;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.rvInstructions;
      RecyclerView rvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (rvInstructions == null) {
        break missingId;
      }

      id = R.id.bGenerateToken;
      MaterialButton bGenerateToken = ViewBindings.findChildViewById(rootView, id);
      if (bGenerateToken == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException if it is not.
      return new FragmentCashOutKasproInstructionsBinding((LinearLayout) rootView, ivTopImage, rvInstructions, bGenerateToken);
    }
    // getResourceName returns the id's full package:type/entry name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
