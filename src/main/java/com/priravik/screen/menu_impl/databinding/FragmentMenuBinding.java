/*
 * Binds the menu screen: a LinearLayout root with a FrameLayout panicContainer and the
 * RecyclerView menuList. bind looks up the container first and the list second inside a labeled
 * block; a failed lookup breaks out with id still set to the id that failed, and the code after
 * the block throws with that id's name. The constructor is reached only when both views exist.
 */
package com.priravik.screen.menu_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_menu: the menu screen: its toolbar, progress, the panic control's place and the groups' list. */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout that comes with no content of its own here; whatever goes inside it is added by
   * other code at run time.
   */
  @NonNull
  public final FrameLayout panicContainer;

  @NonNull
  public final RecyclerView menuList;

  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout panicContainer, @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.panicContainer = panicContainer;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panicContainer;
      FrameLayout panicContainer = ViewBindings.findChildViewById(rootView, id);
      if (panicContainer == null) {
        break missingId;
      }

      // Tried only when panicContainer was found; with both views missing, the exception names
      // panicContainer, since the first break skips this lookup.
      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      return new FragmentMenuBinding((LinearLayout) rootView, panicContainer, menuList);
    }
    // Runs only after a break; the id's resource name makes the missing view identifiable by the
    // name used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
