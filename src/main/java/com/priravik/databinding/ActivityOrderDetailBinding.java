/*
 * Holds typed references to the order-detail layout's views. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by id and throws if one is missing;
 * otherwise it returns a binding holding the root and both children.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_order_detail: the nav host and the progress shown until the order is loaded. */
public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ProgressBar emptyProgress;

  private ActivityOrderDetailBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navHostFragment, @NonNull ProgressBar emptyProgress) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.emptyProgress = emptyProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, using parent only for its layout params, and added
    // afterwards when asked. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out while id still holds the missing id, so
    // one error path can report it.
    missingId: {
      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.emptyProgress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind throws ClassCastException for a root of any other
      // view type.
      return new ActivityOrderDetailBinding((FrameLayout) rootView, navHostFragment, emptyProgress);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
