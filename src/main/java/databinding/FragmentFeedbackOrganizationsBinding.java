/*
 * Binds the organizations layout: a LinearLayout root holding a nested error-message binding, a
 * description icon and text, and the organizations RecyclerView. Either inflate overload hands the
 * new root to bind. bind looks the children up in field order and wraps the error section in its
 * own binding. It builds the instance only when all four lookups succeed and otherwise throws,
 * naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_feedback_organizations: the organizations a feedback can go to. */
public final class FragmentFeedbackOrganizationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the child with id errorLayout by LayoutFeedbackErrorMessageBinding.bind, so that
   * section's views are its fields rather than this class's.
   */
  @NonNull
  public final LayoutFeedbackErrorMessageBinding errorLayout;

  @NonNull
  public final ImageView ivDescriptionIcon;

  @NonNull
  public final TextView tvChangeOrganizationDescription;

  @NonNull
  public final RecyclerView rvOrganizations;

  private FragmentFeedbackOrganizationsBinding(@NonNull LinearLayout rootView, @NonNull LayoutFeedbackErrorMessageBinding errorLayout, @NonNull ImageView ivDescriptionIcon, @NonNull TextView tvChangeOrganizationDescription, @NonNull RecyclerView rvOrganizations) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.ivDescriptionIcon = ivDescriptionIcon;
    this.tvChangeOrganizationDescription = tvChangeOrganizationDescription;
    this.rvOrganizations = rvOrganizations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackOrganizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root; when attachToParent is
    // true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_organizations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackOrganizationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorLayout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      LayoutFeedbackErrorMessageBinding errorLayout = LayoutFeedbackErrorMessageBinding.bind(errorLayoutView);
      id = R.id.ivDescriptionIcon;
      ImageView ivDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionIcon == null) {
        break missingId;
      }
      id = R.id.tvChangeOrganizationDescription;
      TextView tvChangeOrganizationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrganizationDescription == null) {
        break missingId;
      }
      id = R.id.rvOrganizations;
      RecyclerView rvOrganizations = ViewBindings.findChildViewById(rootView, id);
      if (rvOrganizations == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; a view of another type passed to bind
      // gives a ClassCastException here, after all lookups have passed.
      return new FragmentFeedbackOrganizationsBinding((LinearLayout) rootView, errorLayout, ivDescriptionIcon, tvChangeOrganizationDescription, rvOrganizations);
    }
    // Only a break reaches this; for example, if rvOrganizations is absent, id still holds
    // R.id.rvOrganizations and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
