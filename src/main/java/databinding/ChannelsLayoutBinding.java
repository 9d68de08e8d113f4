/*
 * Wraps the channels_layout screen: a channel list, a notification warning widget and an included
 * recommendation panel bound through IncludedLayoutBinding. inflate passes the new root to bind,
 * which looks up the three views in order. bind binds the include as soon as it is found and then
 * builds the binding, or throws naming the first missing id. Only the three-argument inflate is
 * offered.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.systemnotifications.SystemNotificationWarningWidget;

/** View binding for layout channels_layout: the chat tab's warning, recommended orders and channel list. */
public final class ChannelsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Custom widget found by id like any view; a view of another class under this id throws
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final SystemNotificationWarningWidget systemNotificationWarning;

  /**
   * Binding of the included panel, not the panel view itself; the panel's root is reached through
   * its getRoot.
   */
  @NonNull
  public final IncludedLayoutBinding vOrdersRecommendationPanel;

  private ChannelsLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SystemNotificationWarningWidget systemNotificationWarning,
      @NonNull IncludedLayoutBinding vOrdersRecommendationPanel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.systemNotificationWarning = systemNotificationWarning;
    this.vOrdersRecommendationPanel = vOrdersRecommendationPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.channels_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.systemNotificationWarning;
      SystemNotificationWarningWidget systemNotificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (systemNotificationWarning == null) {
        break missingId;
      }
      id = R.id.vOrdersRecommendationPanel;
      View vOrdersRecommendationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersRecommendationPanel == null) {
        break missingId;
      }
      // Any exception from IncludedLayoutBinding.bind passes through unchanged, bypassing the
      // message built below.
      IncludedLayoutBinding binding_vOrdersRecommendationPanel = IncludedLayoutBinding.bind(vOrdersRecommendationPanel);
      return new ChannelsLayoutBinding((LinearLayout) rootView, recyclerView, systemNotificationWarning,
          binding_vOrdersRecommendationPanel);
    }
    // Only reached by break; the id at that moment is the last one assigned, which is the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
