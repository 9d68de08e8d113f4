/*
 * Binds fragment_organization_priority: a LinearLayout root holding a RecyclerView and a button,
 * the button bound as addButton. bind finds both by id in a labeled block and throws on the first
 * one missing. inflate builds the view tree and hands it over to bind.
 */
package com.priravik.screen.services_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_organization_priority: the organizations in the order of their priority, with the save button. */
public final class FragmentOrganizationPriorityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button addButton;

  private FragmentOrganizationPriorityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull Button addButton) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, since false leaves the root detached. addView
    // attaches it when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organization_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationPriorityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the id that failed, and the return inside is
    // the block's only other exit. With recycler present and addButton missing, the message names
    // addButton.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      return new FragmentOrganizationPriorityBinding((LinearLayout) rootView, recycler, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
