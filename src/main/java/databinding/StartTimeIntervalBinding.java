/*
 * Binds the start_time_interval layout's one view, a ColoredTextView with the ID time_interval,
 * under a FrameLayout root. With no inflate, it is reached through bind, as StartBinding does.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.widgets.ColoredTextView;

/** View binding for layout start_time_interval: the start control's arrival time line. */
public final class StartTimeIntervalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColoredTextView timeInterval;

  private StartTimeIntervalBinding(@NonNull FrameLayout rootView, @NonNull ColoredTextView timeInterval) {
    this.rootView = rootView;
    this.timeInterval = timeInterval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartTimeIntervalBinding bind(@NonNull View rootView) {
    // Gives null when no descendant has the ID; a view of another type fails the cast instead.
    ColoredTextView timeInterval = ViewBindings.findChildViewById(rootView, R.id.time_interval);
    if (timeInterval == null) {
      // The message holds the ID's name as written rather than a name resolved from resources.
      throw new NullPointerException("Missing required view with ID: time_interval");
    }
    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new StartTimeIntervalBinding((FrameLayout) rootView, timeInterval);
  }
}
