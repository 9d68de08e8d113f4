/*
 * Collects the views of the menu banner into one object, in the order commission views, nested
 * warning, activity level views. bind looks up each ID in that order and stops at the first one it
 * cannot find. The warning block is the one view not kept as a plain view. It is found as a View
 * and handed to MenuCommissionWarningBinding.bind, and that child binding is stored, so its own
 * views are reached through commissionWarning. Both inflate overloads end in bind, so every path
 * to an instance passes the same checks.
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

/** View binding for layout menu_commission_activity_level: the menu's commission and activity level banner. */
public final class ActivityLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commissionGroup;

  @NonNull
  public final LinearLayout commissionClick;

  @NonNull
  public final TextView commissionTitle;

  @NonNull
  public final TextView commissionValue;

  /**
   * Holds the child binding created from the view found under R.id.commissionWarning, not that
   * view itself.
   */
  @NonNull
  public final MenuCommissionWarningBinding commissionWarning;

  @NonNull
  public final LinearLayout activityLevelClick;

  @NonNull
  public final TextView level;

  private ActivityLevelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commissionGroup, @NonNull LinearLayout commissionClick, @NonNull TextView commissionTitle, @NonNull TextView commissionValue, @NonNull MenuCommissionWarningBinding commissionWarning, @NonNull LinearLayout activityLevelClick, @NonNull TextView level) {
    this.rootView = rootView;
    this.commissionGroup = commissionGroup;
    this.commissionClick = commissionClick;
    this.commissionTitle = commissionTitle;
    this.commissionValue = commissionValue;
    this.commissionWarning = commissionWarning;
    this.activityLevelClick = activityLevelClick;
    this.level = level;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout is menu_commission_activity_level even though the class is named
    // ActivityLevelBinding, so search for the layout by that name.
    View root = inflater.inflate(R.layout.menu_commission_activity_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commissionGroup;
      LinearLayout commissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (commissionGroup == null) {
        break missingId;
      }

      id = R.id.commissionClick;
      LinearLayout commissionClick = ViewBindings.findChildViewById(rootView, id);
      if (commissionClick == null) {
        break missingId;
      }

      id = R.id.commissionTitle;
      TextView commissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (commissionTitle == null) {
        break missingId;
      }

      id = R.id.commissionValue;
      TextView commissionValue = ViewBindings.findChildViewById(rootView, id);
      if (commissionValue == null) {
        break missingId;
      }

      id = R.id.commissionWarning;
      // The lookup asks only for a View, so any view type passes here. The null check runs before
      // the nested bind, so a missing include is reported under this ID.
      View commissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (commissionWarning == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method instead of
      // going through the missing-ID message below.
      MenuCommissionWarningBinding binding_commissionWarning = MenuCommissionWarningBinding.bind(commissionWarning);

      id = R.id.activityLevelClick;
      LinearLayout activityLevelClick = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelClick == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      return new ActivityLevelBinding((LinearLayout) rootView, commissionGroup, commissionClick, commissionTitle, commissionValue, binding_commissionWarning, activityLevelClick, level);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
