/*
 * Binds the profile header layout: an included child bound through ProfileFooterBinding, plus a
 * RecyclerView, under a LinearLayout root. inflate creates the layout from
 * ProfileLayoutIds.profileHeader and passes its root to bind. bind resolves the included view
 * before the recycler, and the first missing ID is thrown by resource name.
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

import com.priravik.screen.profile_impl.ProfileLayoutIds;
import com.priravik.screen.profile_impl.ProfileViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProfileFooterBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private ProfileHeaderBinding(@NonNull LinearLayout root,
      @NonNull ProfileFooterBinding headerBinding, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ProfileViewIds.header;
      // Fetched as a plain View because its own children are bound by the nested
      // ProfileFooterBinding, not here.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs before the recycler lookup, so any failure it raises comes first and the recycler is
      // not searched.
      ProfileFooterBinding headerBinding = ProfileFooterBinding.bind(headerView);

      id = ProfileViewIds.headerRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ProfileHeaderBinding((LinearLayout) rootView, headerBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters but not attached, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(ProfileLayoutIds.profileHeader, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload passes false, so
      // it never reaches this.
      parent.addView(root);
    }
    return bind(root);
  }
}
