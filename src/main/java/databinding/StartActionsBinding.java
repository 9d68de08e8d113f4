/*
 * Binds the two buttons of the start_actions layout, call_button and main_action, on a view that
 * already exists. There is no inflate, so it is reached through bind, as StartBinding does with
 * its included actions view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout start_actions: the start control's actions and main buttons. */
public final class StartActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callButton;

  @NonNull
  public final Button mainAction;

  private StartActionsBinding(@NonNull LinearLayout rootView, @NonNull Button callButton,
      @NonNull Button mainAction) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.mainAction = mainAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActionsBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, so a missing view is reported only after both searches.
    Button callButton = ViewBindings.findChildViewById(rootView, R.id.call_button);
    Button mainAction = ViewBindings.findChildViewById(rootView, R.id.main_action);
    // The message names the layout, not which of the two buttons was missing.
    if (callButton == null || mainAction == null) {
      throw new NullPointerException("Missing required view in layout start_actions");
    }
    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new StartActionsBinding((LinearLayout) rootView, callButton, mainAction);
  }
}
