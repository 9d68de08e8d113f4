/*
 * Binds an inflated card layout to its four text views, looking each one up by ID and failing at
 * once if any is absent. bind checks them in a fixed order: title, subtitle, value, caption. The
 * first missing view ends the search.
 */
package ui.binding.card;

import android.view.View;

import androidx.annotation.NonNull;

import app.talmedor.CardIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to a card layout's four text views. getRoot() returns the card root.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView valueView;

  @NonNull
  public final MaterialTextView captionView;

  private CardItemBinding(@NonNull MaterialCardView root, @NonNull MaterialTextView titleView,
      @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView valueView,
      @NonNull MaterialTextView captionView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first view that was not found.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error below.
    missingId: {
      id = CardIds.titleView;
      // The generic lookup takes on the declared type, so a view of another class under this ID
      // throws ClassCastException at this assignment instead of returning null.
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = CardIds.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = CardIds.valueView;
      MaterialTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = CardIds.captionView;
      MaterialTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when all
      // four children exist.
      return new CardItemBinding((MaterialCardView) rootView, titleView, subtitleView, valueView,
          captionView);
    }
    // Example: if title and subtitle are found but value is not, id still holds CardIds.valueView
    // and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
