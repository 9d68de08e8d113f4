/*
 * Wraps the status_panel layout, whose only bound view is the root itself. The binding holds the
 * same LinearLayout twice, as getRoot and as statusPanelRoot. inflate creates the tree, optionally
 * adds it to parent and calls bind, which looks up no children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout status_panel: the panel root. */
public final class StatusPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout statusPanelRoot;

  private StatusPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout statusPanelRoot) {
    this.rootView = rootView;
    this.statusPanelRoot = statusPanelRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusPanelBinding bind(@NonNull View rootView) {
    // A null root would pass both casts and be stored, so it is rejected here with the argument's
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is done: the field is the root itself, cast to LinearLayout, and any other
    // type throws ClassCastException.
    LinearLayout statusPanelRoot = (LinearLayout) rootView;
    return new StatusPanelBinding((LinearLayout) rootView, statusPanelRoot);
  }
}
