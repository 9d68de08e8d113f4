/*
 * Builds a typed view holder for the button_list layout: a LinearLayout root with one
 * MaterialButton and one RecyclerView. Callers either inflate, which always ends in bind, or call
 * bind on a view they already have. A missing ID aborts with an exception before any instance
 * exists.
 */
package ng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.LayoutIds;
import mg.ViewIds;

public final class ButtonListBinding implements ViewBinding {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ButtonListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      id = ViewIds.buttonListButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.buttonListRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ButtonListBinding((LinearLayout) view, actionButton, recyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps control of attaching here. The parent still
    // supplies layout params when it is given.
    View root = inflater.inflate(LayoutIds.button_list, parent, false);
    // Calling this with attachToParent true and a null parent fails on addView. When it succeeds,
    // the view is attached before its children are checked in bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
