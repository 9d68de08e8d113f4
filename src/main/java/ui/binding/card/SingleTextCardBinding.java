/*
 * Binds a card layout whose only required child is one text view, and throws NullPointerException
 * naming the ID if that view is missing.
 */
package ui.binding.card;

import android.view.View;

import androidx.annotation.NonNull;

import app.talmedor.CardIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialTextView textView;

  private SingleTextCardBinding(@NonNull MaterialCardView root, @NonNull MaterialTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static SingleTextCardBinding bind(@NonNull View rootView) {
    int id = CardIds.textView;
    MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
    // With only one ID there is no labeled block; a missing view throws right here.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a MaterialCardView, or this cast throws ClassCastException.
    return new SingleTextCardBinding((MaterialCardView) rootView, textView);
  }
}
