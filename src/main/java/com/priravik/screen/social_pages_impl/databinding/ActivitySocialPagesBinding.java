/*
 * Binds the social pages screen, whose LinearLayout root holds one RecyclerView. inflate creates
 * the layout and passes its root to bind. bind fails fast with the resource name when the list is
 * absent.
 */
package com.priravik.screen.social_pages_impl.databinding;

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

/** View binding for layout activity_social_pages: the list of social pages. */
public final class ActivitySocialPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySocialPagesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only lends layout params. The addView below
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_social_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialPagesBinding bind(@NonNull View rootView) {
    // With a single required child, a plain if is enough here; no labelled block is needed to
    // track which id was missing.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // getResourceName expands the id into its package-qualified name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout, so a different root type throws ClassCastException rather
    // than the missing-view error.
    return new ActivitySocialPagesBinding((LinearLayout) rootView, recyclerView);
  }
}
