/*
 * Binds the onboarding layout, whose root is a FrameLayout, to seven typed child views: a content
 * column, a progress bar, a picture container with an image, title and description texts, and a
 * button. The one-argument inflate passes a null parent, so the root gets no layout params from a
 * container. The three-argument form takes a parent for params and can attach to it. bind does all
 * lookups, and any missing child stops creation with an exception naming that child.
 */
package com.priravik.screen.shared_intercity_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_onboarding: an intercity onboarding step. */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.ProgressBar pbImageLoader;

  @NonNull
  public final android.widget.FrameLayout flPictureContainer;

  @NonNull
  public final android.widget.ImageView ivPicture;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.Button button;

  private ActivityOnboardingBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.ProgressBar pbImageLoader, @NonNull android.widget.FrameLayout flPictureContainer, @NonNull android.widget.ImageView ivPicture, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.Button button) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pbImageLoader = pbImageLoader;
    this.flPictureContainer = flPictureContainer;
    this.ivPicture = ivPicture;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.button = button;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the return value is the FrameLayout root itself
    // and not parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in declaration order; the first null decides which id ends up in the
      // error message.
      id = R.id.contentLayout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pbImageLoader;
      android.widget.ProgressBar pbImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbImageLoader == null) {
        break missingId;
      }

      // Each lookup starts from rootView, not from an intermediate container, so a child is found
      // however deeply it is nested below the root.
      id = R.id.flPictureContainer;
      android.widget.FrameLayout flPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPictureContainer == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      android.widget.ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      android.widget.TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.button;
      android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match getRoot's return type; any other root type in the
      // layout throws ClassCastException.
      return new ActivityOnboardingBinding((android.widget.FrameLayout) rootView, contentLayout, pbImageLoader, flPictureContainer, ivPicture, tvTitle, tvDescription, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message carries the resource name. For example,
    // if button is the first view not found, the message is the fixed prefix followed by the full
    // resource name of button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
