/*
 * Binds the assign_inplace layout and keeps its nine child views as final fields: TextViews, two
 * LinearLayout groups, a SeekBar, a ProgressBar and two Buttons. bind checks them one by one in a
 * fixed order and builds the binding only when every one is present. The first missing view is
 * named in a NullPointerException. Lookups search the whole tree under the root, so how the groups
 * nest in the layout does not matter to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout assign_inplace: the arrival-time slider, the auto-cancel countdown and the accept and cancel buttons. */
public final class AssignInplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInplaceTitle;

  /**
   * Both group fields, this one and timeGroup, are typed LinearLayout. The views under those IDs
   * must be LinearLayouts or subclasses, or bind fails with ClassCastException rather than the
   * missing-ID message.
   */
  @NonNull
  public final LinearLayout inplaceIntervalGroup;

  /**
   * The SeekBar's progress is an int between its min and max. The default max is 100 unless the
   * layout sets another, and nothing in this class configures the range.
   */
  @NonNull
  public final SeekBar sbInplaceTimeInterval;

  @NonNull
  public final TextView tvTimeLimit;

  @NonNull
  public final LinearLayout timeGroup;

  @NonNull
  public final ProgressBar pbAutoCancelProgress;

  @NonNull
  public final TextView tvAutoCancelTime;

  @NonNull
  public final Button cancelAction;

  @NonNull
  public final Button mainAction;

  private AssignInplaceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInplaceTitle, @NonNull LinearLayout inplaceIntervalGroup, @NonNull SeekBar sbInplaceTimeInterval, @NonNull TextView tvTimeLimit, @NonNull LinearLayout timeGroup, @NonNull ProgressBar pbAutoCancelProgress, @NonNull TextView tvAutoCancelTime, @NonNull Button cancelAction, @NonNull Button mainAction) {
    this.rootView = rootView;
    this.tvInplaceTitle = tvInplaceTitle;
    this.inplaceIntervalGroup = inplaceIntervalGroup;
    this.sbInplaceTimeInterval = sbInplaceTimeInterval;
    this.tvTimeLimit = tvTimeLimit;
    this.timeGroup = timeGroup;
    this.pbAutoCancelProgress = pbAutoCancelProgress;
    this.tvAutoCancelTime = tvAutoCancelTime;
    this.cancelAction = cancelAction;
    this.mainAction = mainAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignInplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignInplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_inplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignInplaceBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, so when several IDs are missing the exception names the
    // earliest. For example, a layout with no children reports tvInplaceTitle.
    missingId: {
      id = R.id.tvInplaceTitle;
      TextView tvInplaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInplaceTitle == null) {
        break missingId;
      }

      id = R.id.inplaceIntervalGroup;
      LinearLayout inplaceIntervalGroup = ViewBindings.findChildViewById(rootView, id);
      if (inplaceIntervalGroup == null) {
        break missingId;
      }

      id = R.id.sbInplaceTimeInterval;
      SeekBar sbInplaceTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (sbInplaceTimeInterval == null) {
        break missingId;
      }

      id = R.id.tvTimeLimit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.timeGroup;
      LinearLayout timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      id = R.id.pbAutoCancelProgress;
      ProgressBar pbAutoCancelProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbAutoCancelProgress == null) {
        break missingId;
      }

      id = R.id.tvAutoCancelTime;
      TextView tvAutoCancelTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCancelTime == null) {
        break missingId;
      }

      id = R.id.cancelAction;
      Button cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.mainAction;
      Button mainAction = ViewBindings.findChildViewById(rootView, id);
      if (mainAction == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; it runs only after all nine
      // lookups have succeeded.
      return new AssignInplaceBinding((LinearLayout) rootView, tvInplaceTitle, inplaceIntervalGroup, sbInplaceTimeInterval, tvTimeLimit, timeGroup, pbAutoCancelProgress, tvAutoCancelTime, cancelAction, mainAction);
    }
    // getResourceName gives the package, type and entry name of the ID, so the message tells which
    // view is absent. An ID unknown to the resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
