/*
 * Binds the profile list layout under a LinearLayout root: a button, a divider, a RecyclerView and
 * an included footer bound through ProfileFooterBinding. bind checks them in that order and stops
 * at the first missing one, so the nested footer binding runs only after the other three are
 * found. inflate creates the layout from ProfileLayoutIds.profileList and passes it to bind.
 */
package ui.binding.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding.profile.ProfileFooterBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.priravik.screen.profile_impl.ProfileLayoutIds;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProfileFooterBinding footerBinding;

  private ProfileListBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull MaterialDivider divider, @NonNull RecyclerView recyclerView,
      @NonNull ProfileFooterBinding footerBinding) {
    this.root = root;
    this.button = button;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips straight to the error path with id set to the failing lookup.
    missingId: {
      id = ProfileViewIds.listButton;
      // A view of another class under this ID throws ClassCastException at this assignment.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ProfileViewIds.listDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ProfileViewIds.listRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ProfileViewIds.listFooter;
      // Fetched as a plain View; its own children are resolved by ProfileFooterBinding.bind.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The nested bind runs only once the footer view is known to exist, and its result is kept
      // as footerBinding.
      ProfileFooterBinding footerBinding = ProfileFooterBinding.bind(footerView);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ProfileListBinding((LinearLayout) rootView, button, divider, recyclerView,
          footerBinding);
    }
    // Example: with the recycler missing, id holds ProfileViewIds.listRecycler and the footer is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root itself is returned; parent only supplies layout
    // parameters.
    View root = inflater.inflate(ProfileLayoutIds.profileList, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
