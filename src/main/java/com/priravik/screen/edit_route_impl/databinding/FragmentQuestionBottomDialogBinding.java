/*
 * Binds a question sheet with cancel and confirm MaterialButtons and a description text under a
 * LinearLayout root. Both inflate overloads read question_dialog and pass its root to bind. bind
 * looks up the three views by id and throws NullPointerException with the first missing id's
 * resource name. bind itself accepts any root that holds these three ids.
 */
package com.priravik.screen.edit_route_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.screen.edit_route_impl.R;

/** View binding for the question sheet's layouts question_dialog and question_dialog_reversed (the same views). */
public final class FragmentQuestionBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final TextView description;

  private FragmentQuestionBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancel, @NonNull MaterialButton confirm, @NonNull TextView description) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the root itself rather than parent. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // cancel is checked first, then confirm, then description, with id set before each lookup. If
    // only description is missing, the message names R.id.description.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentQuestionBottomDialogBinding((LinearLayout) rootView, cancel, confirm, description);
    }
    // getResourceName turns the id into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
