/*
 * Binds one row of the cash-out instruction list: the step's index text and its title, under a
 * LinearLayout root. Both inflate overloads end in bind, which checks each child by id and throws
 * for the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_cash_out_instruction: one numbered instruction. */
public final class ItemCashOutInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private ItemCashOutInstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashOutInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no layout params from a container. Rows put into a
    // RecyclerView usually go through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashOutInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added only by addView below, never by inflate itself, and a null parent throws
    // there when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cash_out_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashOutInstructionBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block, with id left at the failing lookup.
    // tvIndex is checked before tvTitle, so if both are absent the error names tvIndex.
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemCashOutInstructionBinding((LinearLayout) rootView, tvIndex, tvTitle);
    }
    // The error message uses the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
