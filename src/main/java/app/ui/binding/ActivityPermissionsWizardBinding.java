/*
 * Holds typed references to the permission wizard's views so callers need no repeated lookups.
 * inflate builds the layout and hands its root to bind. bind looks up each required child by id in
 * a fixed order and throws on the first one missing, and it wraps the step content child in its
 * own PermissionStepContentBinding. getRoot returns that root, which bind casts to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.priravik.driver.R;
import com.priravik.stepindicator.StepIndicator;

/** View binding for layout activity_permissions_wizard: the permission wizard. */
public final class ActivityPermissionsWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final StepIndicator vStepIndicator;

  @NonNull
  public final PermissionStepContentBinding stepContent;

  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final Button bContinue;

  private ActivityPermissionsWizardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progressBar, @NonNull StepIndicator vStepIndicator,
      @NonNull PermissionStepContentBinding stepContent, @NonNull CheckBox cbDontShowAgain,
      @NonNull Button bSkip, @NonNull Button bContinue) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.vStepIndicator = vStepIndicator;
    this.stepContent = stepContent;
    this.cbDontShowAgain = cbDontShowAgain;
    this.bSkip = bSkip;
    this.bContinue = bContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs, and the
    // root is then added to parent by hand. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_permissions_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsWizardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before checking the view. A missing view breaks out of the
    // block with id still naming that view, so the code after the block reports it.
    missingId: {
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.vStepIndicator;
      StepIndicator vStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vStepIndicator == null) {
        break missingId;
      }
      id = R.id.stepContent;
      View stepContent = ViewBindings.findChildViewById(rootView, id);
      if (stepContent == null) {
        break missingId;
      }
      // The included step content is bound as a whole by its own binding, which looks up that
      // child's views itself.
      PermissionStepContentBinding binding_stepContent = PermissionStepContentBinding.bind(stepContent);
      id = R.id.cbDontShowAgain;
      CheckBox cbDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShowAgain == null) {
        break missingId;
      }
      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }
      id = R.id.bContinue;
      Button bContinue = ViewBindings.findChildViewById(rootView, id);
      if (bContinue == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPermissionsWizardBinding((LinearLayout) rootView, progressBar,
          vStepIndicator, binding_stepContent, cbDontShowAgain, bSkip, bContinue);
    }
    // getResourceName gives the full name, of the form package:id/bSkip, so the message names
    // exactly which required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
