/*
 * Wraps the profile content layout, whose FrameLayout root is itself exposed as content. Both
 * inflate overloads inflate without attaching, add the view themselves if asked, and end in bind.
 */
package ui.binding.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priravik.screen.profile_impl.ProfileLayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ProfileContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout content;

  private ProfileContentBinding(@NonNull FrameLayout root, @NonNull FrameLayout content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileContentBinding bind(@NonNull View rootView) {
    // Root and content are the same object, so a null root is the only failure bind checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: content is the root cast a second time, and a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ProfileContentBinding((FrameLayout) rootView, content);
  }

  @NonNull
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false uses parent only for layout parameters and returns
    // the inflated root itself, which is what bind needs.
    View root = inflater.inflate(ProfileLayoutIds.profileContent, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
