/*
 * Binds a layout whose root is itself a TextView, so there are no child lookups. bind only checks
 * for null and casts the view, and the root is the header's text.
 */
package com.priravik.screen.social_pages_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout item_social_header: a group title. */
public final class ItemSocialHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSocialHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only a three-argument inflate exists here, so callers must always supply the parent and the
    // attach flag; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_social_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialHeaderBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into an exception that names rootView, since no
    // child lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails here with ClassCastException.
    return new ItemSocialHeaderBinding((TextView) rootView);
  }
}
