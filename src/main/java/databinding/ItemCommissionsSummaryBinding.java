/*
 * Wraps item_commissions_summary, a FrameLayout root holding a plain View and a MaterialButton,
 * which bind finds by id. The inflate overloads produce the tree and route it through bind, so
 * every instance, however it is created, has both children present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;

/** View binding for layout item_commissions_summary: the show-all / show-less toggle. */
public final class ItemCommissionsSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vBackground;

  /**
   * Typed as MaterialButton, so bind's generic lookup infers that type; a view with this id of
   * another class throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnToggle;

  private ItemCommissionsSummaryBinding(@NonNull FrameLayout rootView, @NonNull View vBackground, @NonNull MaterialButton btnToggle) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.btnToggle = btnToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_commissions_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionsSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vBackground;
      // Declared as View, so any widget type under this id is accepted.
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }
      id = R.id.btnToggle;
      MaterialButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }
      // Both lookups succeeded. vBackground is checked first, so if both are missing only
      // vBackground is reported.
      return new ItemCommissionsSummaryBinding((FrameLayout) rootView, vBackground, btnToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
