/*
 * Binds a LinearLayout root that holds a MaterialButton and a RecyclerView, either from an
 * existing view through bind or by first inflating the action_list layout. Both inflate overloads
 * end in bind, so every path checks the same two IDs in the same order and yields non-null fields.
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

public final class ActionListBinding implements ViewBinding {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActionListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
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
  public static ActionListBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      id = ViewIds.actionListButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionListRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActionListBinding((LinearLayout) view, actionButton, recyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and the new view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching
    // happens by hand below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.action_list, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly. The view is added before bind, so a missing child ID throws after the view is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
