/*
 * Wraps one channel_item row and exposes its count, message and title text views. Only the
 * three-argument inflate exists here, so callers pass a parent or null together with the attach
 * flag, and inflate hands off to bind. bind resolves the views in the order count, message, title
 * and reports the first that is missing.
 */
package databinding;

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

/** View binding for layout channel_item: a channel's title, last message and new-message count. */
public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countNewMessages;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private ChannelItemBinding(@NonNull LinearLayout rootView, @NonNull TextView countNewMessages,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.countNewMessages = countNewMessages;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added at the end of parent, and
    // a null parent throws there.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each search, so the exception names exactly the view that
    // failed; for example, title is reported when count and message are present.
    missingId: {
      id = R.id.countNewMessages;
      TextView countNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (countNewMessages == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ChannelItemBinding((LinearLayout) rootView, countNewMessages, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
