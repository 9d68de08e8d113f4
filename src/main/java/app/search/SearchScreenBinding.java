/*
 * Binds a search screen whose root is a FrameLayout containing a divider, a container, an action
 * button, a progress indicator, a close button, an included bar, a title, a search bar view and a
 * search list view. bind finds each child in a fixed order, wraps the included bar in its own
 * IncludedBarBinding, and stops with a NullPointerException naming the first ID it cannot find.
 * The root doubles as the frame field. Only bind creates instances.
 */
package app.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quararo.address_search.SearchBarView;
import com.quararo.address_search.SearchListView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import toolbar.databinding.IncludedBarBinding;
import app.search.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchScreenBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FloatingActionButton actionButton;

    public final ConstraintLayout container;

    public final MaterialDivider divider;

    /**
     * Filled by casting the root in bind rather than by an ID lookup.
     */
    public final FrameLayout frame;

    public final AppCompatImageView closeButton;

    /**
     * Holds a nested binding rather than a view, built from the view found under the includedBar
     * ID, so the bar's inner views are reached through it.
     */
    public final IncludedBarBinding includedBar;

    public final CircularProgressIndicator progressIndicator;

    public final SearchBarView searchBar;

    public final SearchListView searchList;

    public final MaterialTextView titleText;

    /**
     * Parameter order differs from the field order above, starting with divider, container and
     * actionButton, so a call must follow this list. Every parameter has a distinct type except
     * rootView and frame, which are both FrameLayout, so those two are the only pair a swap would
     * not catch at compile time.
     */
    private SearchScreenBinding(FrameLayout rootView, MaterialDivider divider,
            ConstraintLayout container, FloatingActionButton actionButton,
            CircularProgressIndicator progressIndicator,
            AppCompatImageView closeButton, IncludedBarBinding includedBar,
            FrameLayout frame, MaterialTextView titleText,
            SearchBarView searchBar, SearchListView searchList) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.divider = divider;
        this.frame = frame;
        this.closeButton = closeButton;
        this.includedBar = includedBar;
        this.progressIndicator = progressIndicator;
        this.searchBar = searchBar;
        this.searchList = searchList;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up nine child IDs in order; findChildViewById searches only the root's children, so
     * none of these IDs can match the root itself.
     */
    public static SearchScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.progressIndicator;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ViewIds.closeButton;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.includedBar;
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // The nested binding is created as soon as the included view is found, before the
            // title and search views are checked.
            IncludedBarBinding binding_includedBar = IncludedBarBinding.bind(includedBar);

            // Here the root cast happens mid-sequence: a root that is not a FrameLayout throws
            // ClassCastException at this point, after the first six lookups but before titleText,
            // searchBar and searchList are checked.
            FrameLayout frame = (FrameLayout) rootView;

            id = ViewIds.titleText;
            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.searchBar;
            // SearchBarView and SearchListView are view classes of their own; each cast requires
            // the found view to be of that class, otherwise ClassCastException is thrown instead
            // of the missing-view error.
            SearchBarView searchBar = (SearchBarView) ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = ViewIds.searchList;
            SearchListView searchList = (SearchListView) ViewBindings.findChildViewById(rootView, id);
            if (searchList == null) {
                break missingId;
            }

            // The same FrameLayout is passed as both root and frame, so getRoot() and frame return one
            // object.
            return new SearchScreenBinding(frame, divider, container, actionButton,
                progressIndicator, closeButton, binding_includedBar, frame, titleText, searchBar,
                searchList);
        }
        // Reached only through break, with id still holding the ID of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
