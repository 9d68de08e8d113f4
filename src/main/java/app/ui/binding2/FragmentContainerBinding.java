/*
 * Wraps a layout whose root view is itself a FragmentContainerView, so the root and the container
 * field are the same object. inflate creates the view from NavLayouts.fragment_container,
 * optionally adds it to a parent, and hands it to bind, which casts the root and builds the
 * binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.navigation7.NavLayouts;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  /**
   * Holds the same object as rootView; no child lookup is made for it.
   */
  public final FragmentContainerView container;

  private FragmentContainerBinding(
      @NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Checked explicitly because the view is cast rather than looked up; a null root fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself must be a FragmentContainerView, or this cast throws ClassCastException.
    FragmentContainerView container = (FragmentContainerView) rootView;
    return new FragmentContainerBinding((FragmentContainerView) rootView, container);
  }

  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  public static FragmentContainerBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflated view itself is
    // returned rather than the parent, and addView below does the attaching.
    View view = inflater.inflate(NavLayouts.fragment_container, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

}
