/*
 * Binds item_organization, a LinearLayout root holding four TextViews and a RecyclerView, into
 * final fields, and exposes the organizationName view a second time as name. Instances come only
 * from bind, which takes an already inflated root. bind checks five ids in field order and throws
 * on the first absent one.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_organization: an organization row (name, new announcements badge, balance, description, cars). */
public final class ItemOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView organizationName;

  @NonNull
  public final TextView vNewAnnouncementsCount;

  @NonNull
  public final TextView organizationBalance;

  @NonNull
  public final TextView organizationDescription;

  @NonNull
  public final RecyclerView organizationCarList;

  /** The same view as organizationName, under the name the announcements list gives it. */
  @NonNull
  public final TextView name;

  /**
   * Takes five views and sets six fields. name gets no lookup or parameter of its own; it is
   * assigned the organizationName argument, so text set through either field shows in the one
   * view.
   */
  private ItemOrganizationBinding(@NonNull LinearLayout rootView, @NonNull TextView organizationName, @NonNull TextView vNewAnnouncementsCount, @NonNull TextView organizationBalance, @NonNull TextView organizationDescription, @NonNull RecyclerView organizationCarList) {
    this.rootView = rootView;
    this.organizationName = organizationName;
    this.vNewAnnouncementsCount = vNewAnnouncementsCount;
    this.organizationBalance = organizationBalance;
    this.organizationDescription = organizationDescription;
    this.organizationCarList = organizationCarList;
    this.name = organizationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * bind does no inflating: the caller must inflate item_organization first and pass that root.
   */
  @NonNull
  public static ItemOrganizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.organizationName;
      TextView organizationName = ViewBindings.findChildViewById(rootView, id);
      if (organizationName == null) {
        break missingId;
      }
      id = R.id.vNewAnnouncementsCount;
      TextView vNewAnnouncementsCount = ViewBindings.findChildViewById(rootView, id);
      if (vNewAnnouncementsCount == null) {
        break missingId;
      }
      id = R.id.organizationBalance;
      TextView organizationBalance = ViewBindings.findChildViewById(rootView, id);
      if (organizationBalance == null) {
        break missingId;
      }
      id = R.id.organizationDescription;
      TextView organizationDescription = ViewBindings.findChildViewById(rootView, id);
      if (organizationDescription == null) {
        break missingId;
      }
      id = R.id.organizationCarList;
      // Only the RecyclerView reference is taken; this class sets no adapter or layout manager on
      // it.
      RecyclerView organizationCarList = ViewBindings.findChildViewById(rootView, id);
      if (organizationCarList == null) {
        break missingId;
      }
      // Any missing id is reported before the LinearLayout cast is tried.
      return new ItemOrganizationBinding((LinearLayout) rootView, organizationName, vNewAnnouncementsCount, organizationBalance, organizationDescription, organizationCarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
