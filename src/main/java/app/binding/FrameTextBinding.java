/*
 * Binds a FrameLayout root to its one MaterialTextView child. bind looks up textView below the
 * root and throws a NullPointerException naming that id if it is absent; otherwise it returns the
 * binding, whose getRoot gives back the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final MaterialTextView textView;

  private FrameTextBinding(
      FrameLayout rootView,
      MaterialTextView textView
      ) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static FrameTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.textView;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a wrong root type surfaces as
      // ClassCastException only when textView exists.
      return new FrameTextBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
