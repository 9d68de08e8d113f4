/*
 * Binds the start layout: a LinearLayout holding two included sub-layouts, the actions row and the
 * time interval line. inflate creates the tree and calls bind, which finds both include roots by
 * ID and fails if either is absent. It then binds each through StartActionsBinding and
 * StartTimeIntervalBinding, so a missing view anywhere in the control makes bind throw.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout start: the order start control, its time line over its buttons. */
public final class StartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StartActionsBinding actions;

  @NonNull
  public final StartTimeIntervalBinding timeIntervalLayout;

  private StartBinding(@NonNull LinearLayout rootView, @NonNull StartActionsBinding actions,
      @NonNull StartTimeIntervalBinding timeIntervalLayout) {
    this.rootView = rootView;
    this.actions = actions;
    this.timeIntervalLayout = timeIntervalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartBinding bind(@NonNull View rootView) {
    View actions = ViewBindings.findChildViewById(rootView, R.id.actions);
    View timeIntervalLayout = ViewBindings.findChildViewById(rootView, R.id.time_interval_layout);
    // If either include is missing, one message names the layout, not the include.
    if (actions == null || timeIntervalLayout == null) {
      throw new NullPointerException("Missing required view in layout start");
    }
    // The nested binds run in order, actions first, so a missing button is reported before the
    // time line is checked. They cast the include roots to LinearLayout and FrameLayout
    // respectively.
    return new StartBinding((LinearLayout) rootView, StartActionsBinding.bind(actions),
        StartTimeIntervalBinding.bind(timeIntervalLayout));
  }
}
