/*
 * Holds typed references to a RelativeLayout root and three views found under it: two
 * AppCompatImageViews and a ScrollView. Only the static bind builds an instance, so every field is
 * non-null once construction succeeds. getRoot returns the root for use as a content view.
 */
package nf;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mf.ActionIds;

public final class ScrollScreenBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bottomImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView topImage;

  private ScrollScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bottomImage, @NonNull AppCompatImageView topImage,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.topImage = topImage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollScreenBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    // Each lookup stores its ID in id before searching, so id still holds that ID when a null
    // result breaks out. For example, if bottomImage is found but topImage is not, the message
    // names topImage's resource.
    missingId: {
      id = ActionIds.bottomImage;
      AppCompatImageView bottomImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = ActionIds.topImage;
      AppCompatImageView topImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (topImage == null) {
        break missingId;
      }

      id = ActionIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      // The given view itself is cast to RelativeLayout only after all three children are found,
      // so a root of another type throws ClassCastException instead.
      return new ScrollScreenBinding((RelativeLayout) view, bottomImage, topImage, scrollView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
