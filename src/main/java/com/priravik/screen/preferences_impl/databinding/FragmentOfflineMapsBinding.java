/*
 * Binds the fragment_offline_maps layout: a progress bar, a RecyclerView of offline maps and an
 * included app bar bound through ViewAppBarBinding from the camera_permission_impl module. inflate
 * always takes a parent and an attach flag, then calls bind. bind finds the three ids in order and
 * wraps the app-bar view only after all of them are present.
 */
package com.priravik.screen.preferences_impl.databinding;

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
import com.priravik.screen.camera_permission_impl.databinding.ViewAppBarBinding;
import com.priravik.screen.preferences_impl.R;

/** View binding for layout fragment_offline_maps. */
public final class FragmentOfflineMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar emptyProgressBar;

  @NonNull
  public final RecyclerView rvOfflineMaps;

  /**
   * Nested binding built from the view found under R.id.toolbarLayout, not the view itself.
   */
  @NonNull
  public final ViewAppBarBinding toolbarLayout;

  private FragmentOfflineMapsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar emptyProgressBar, @NonNull RecyclerView rvOfflineMaps,
      @NonNull ViewAppBarBinding toolbarLayout) {
    this.rootView = rootView;
    this.emptyProgressBar = emptyProgressBar;
    this.rvOfflineMaps = rvOfflineMaps;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is nullable and only supplies layout params unless attachToParent is true, in which
    // case it must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_offline_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineMapsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyProgressBar;
      ProgressBar emptyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgressBar == null) {
        break missingId;
      }
      id = R.id.rvOfflineMaps;
      RecyclerView rvOfflineMaps = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineMaps == null) {
        break missingId;
      }
      id = R.id.toolbarLayout;
      // Kept as a plain View; ViewAppBarBinding.bind is called in the return statement, after the
      // missing-id checks, so a failure inside it is not reported through the missing-view message
      // below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      return new FragmentOfflineMapsBinding((LinearLayout) rootView, emptyProgressBar,
          rvOfflineMaps, ViewAppBarBinding.bind(toolbarLayout));
    }
    // id holds whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
