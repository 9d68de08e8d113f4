/*
 * Binds fragment_organization: a LinearLayout root with a ProgressBar and a RecyclerView, both
 * required. bind looks them up in a labeled block that breaks out on the first missing view,
 * leaving its id for the exception message. inflate builds the tree and passes it to bind.
 */
package com.priravik.screen.services_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_organization: one organization's info rows and cars, with the first load's progress. */
public final class FragmentOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final RecyclerView recycler;

  private FragmentOrganizationBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar emptyProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyProgress = emptyProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is returned with layout params made for
    // parent. It is added by addView only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried. For example, when emptyProgress is missing, the break
    // comes before recycler is searched, and the message names emptyProgress.
    missingId: {
      id = R.id.emptyProgress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Reached only when both views exist; the root cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new FragmentOrganizationBinding((LinearLayout) rootView, emptyProgress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
