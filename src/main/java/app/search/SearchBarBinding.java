/*
 * Binds a search bar layout whose root is a ConstraintLayout holding an icon, a hint label, a
 * clear button, a text input and a progress indicator. inflate creates the layout and hands the
 * new root to bind. bind looks up the five children in order and throws NullPointerException with
 * the resource name of the first absent one. Once bind has returned, the public fields give
 * callers direct access to each child.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.view.edittext.HandleBackEditText;

import app.search.res.LayoutIds;
import app.search.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView leadingIcon;

  public final MaterialTextView hintText;

  public final AppCompatImageView clearButton;

  /**
   * The cast in bind requires the view under the searchInput ID to be a HandleBackEditText or a
   * subclass of it, otherwise ClassCastException is thrown.
   */
  public final HandleBackEditText searchInput;

  public final CircularProgressIndicator loadingIndicator;

  private SearchBarBinding(ConstraintLayout rootView,
      AppCompatImageView leadingIcon, MaterialTextView hintText,
      AppCompatImageView clearButton, HandleBackEditText searchInput,
      CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.hintText = hintText;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then adds the root
   * itself when attachToParent is true; with a null parent and true, addView fails with
   * NullPointerException.
   */
  public static SearchBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchBarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, not the parent, so getRoot returns the search bar even
    // when it was attached.
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.leadingIcon;
      AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      MaterialTextView hintText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds.searchInput;
      HandleBackEditText searchInput = (HandleBackEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.loadingIndicator;
      CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root happens only after all five children are found, so a
      // missing child is reported before a wrong root type.
      return new SearchBarBinding((ConstraintLayout) rootView, leadingIcon, hintText,
          clearButton, searchInput, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
