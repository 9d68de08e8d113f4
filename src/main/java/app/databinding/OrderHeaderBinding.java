/*
 * Binds the order_header layout. Its LinearLayout root holds a status line between two markers, a
 * progress indicator, the organisation name, an icon container, price and start date, three
 * address rows and three buttons. inflate creates the view tree and passes its root to bind, which
 * fetches each child by id in declaration order. bind returns a binding only when all children are
 * present; otherwise it throws naming the first one missing. There is no one-argument inflate, so
 * callers pass a parent or null together with the attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/order_header.xml. */
public final class OrderHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * markerLeft, markerRight and vAddress1Divider are typed as plain View, so any widget class
   * under those ids binds without a cast failure.
   */
  @NonNull
  public final View markerLeft;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final View markerRight;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView tvOrganizationName;

  @NonNull
  public final LinearLayout llIconsContainer;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Each address row binds its container as well as its text; only the first row also has a
   * sub-address and a divider.
   */
  @NonNull
  public final LinearLayout llAddress1Container;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvSubAddress1;

  @NonNull
  public final View vAddress1Divider;

  @NonNull
  public final LinearLayout llAddress2Container;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final LinearLayout llAddress3Container;

  @NonNull
  public final TextView tvAddress3;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final Button btnThird;

  /**
   * Private; bind calls it only after all lookups succeeded, so no field of a binding is ever
   * null.
   */
  private OrderHeaderBinding(@NonNull LinearLayout rootView, @NonNull View markerLeft, @NonNull TextView tvStatusText, @NonNull View markerRight, @NonNull ProgressBar progressIndicator, @NonNull TextView tvOrganizationName, @NonNull LinearLayout llIconsContainer, @NonNull TextView tvPrice, @NonNull TextView tvStartDate, @NonNull LinearLayout llAddress1Container, @NonNull TextView tvAddress1, @NonNull TextView tvSubAddress1, @NonNull View vAddress1Divider, @NonNull LinearLayout llAddress2Container, @NonNull TextView tvAddress2, @NonNull LinearLayout llAddress3Container, @NonNull TextView tvAddress3, @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull Button btnThird) {
    this.rootView = rootView;
    this.markerLeft = markerLeft;
    this.tvStatusText = tvStatusText;
    this.markerRight = markerRight;
    this.progressIndicator = progressIndicator;
    this.tvOrganizationName = tvOrganizationName;
    this.llIconsContainer = llIconsContainer;
    this.tvPrice = tvPrice;
    this.tvStartDate = tvStartDate;
    this.llAddress1Container = llAddress1Container;
    this.tvAddress1 = tvAddress1;
    this.tvSubAddress1 = tvSubAddress1;
    this.vAddress1Divider = vAddress1Divider;
    this.llAddress2Container = llAddress2Container;
    this.tvAddress2 = tvAddress2;
    this.llAddress3Container = llAddress3Container;
    this.tvAddress3 = tvAddress3;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnThird = btnThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach to it; attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even when the root was just added to the parent, so a missing view throws after
    // the root is already attached.
    return bind(root);
  }

  @NonNull
  public static OrderHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the first null breaks out with id naming that view, and
    // the remaining lookups never run.
    missingId: {
      id = R.id.markerLeft;
      // findChildViewById searches below the root, not the root itself, and returns null rather
      // than throwing when nothing matches.
      View markerLeft = ViewBindings.findChildViewById(rootView, id);
      if (markerLeft == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.id.markerRight;
      View markerRight = ViewBindings.findChildViewById(rootView, id);
      if (markerRight == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      // The lookup's result is cast on assignment, so a widget of another class under
      // progressIndicator throws ClassCastException here rather than the missing-view error.
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvOrganizationName;
      TextView tvOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationName == null) {
        break missingId;
      }

      id = R.id.llIconsContainer;
      LinearLayout llIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIconsContainer == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.llAddress1Container;
      LinearLayout llAddress1Container = ViewBindings.findChildViewById(rootView, id);
      if (llAddress1Container == null) {
        break missingId;
      }

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tvSubAddress1;
      TextView tvSubAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAddress1 == null) {
        break missingId;
      }

      id = R.id.vAddress1Divider;
      View vAddress1Divider = ViewBindings.findChildViewById(rootView, id);
      if (vAddress1Divider == null) {
        break missingId;
      }

      id = R.id.llAddress2Container;
      LinearLayout llAddress2Container = ViewBindings.findChildViewById(rootView, id);
      if (llAddress2Container == null) {
        break missingId;
      }

      id = R.id.tvAddress2;
      TextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.llAddress3Container;
      LinearLayout llAddress3Container = ViewBindings.findChildViewById(rootView, id);
      if (llAddress3Container == null) {
        break missingId;
      }

      id = R.id.tvAddress3;
      TextView tvAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress3 == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      // The primary, secondary and third buttons are all required, so a layout variant without the
      // third button cannot be bound by this class.
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btnThird;
      Button btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; calling bind on a view of another type that has
      // all these children still fails here.
      return new OrderHeaderBinding((LinearLayout) rootView, markerLeft, tvStatusText, markerRight, progressIndicator, tvOrganizationName, llIconsContainer, tvPrice, tvStartDate, llAddress1Container, tvAddress1, tvSubAddress1, vAddress1Divider, llAddress2Container, tvAddress2, llAddress3Container, tvAddress3, btnPrimary, btnSecondary, btnThird);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
