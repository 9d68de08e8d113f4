/*
 * Inflates or binds the list screen layout, whose root is a LinearLayout, and exposes its two
 * buttons, list container, RecyclerView and two text views as fields. inflate builds the hierarchy
 * from R.layout.list_screen and passes it to bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException that names the first one it cannot find. getRoot returns the
 * root that bind received.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ListScreenBinding implements ViewBinding {
    public final MaterialButton firstButton;
    public final LinearLayout listContainer;
    public final RecyclerView itemList;
    public final MaterialButton secondButton;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    private final LinearLayout rootLayout;

    private ListScreenBinding(
            LinearLayout rootLayout,
            MaterialButton firstButton,
            MaterialButton secondButton,
            LinearLayout listContainer,
            RecyclerView itemList,
            MaterialTextView titleText,
            MaterialTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.listContainer = listContainer;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Inflates with no parent and does not attach the result. The caller has to add getRoot to a
     * container itself.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always receives the layout's own root. The parent, if
        // one is given, only supplies layout parameters for that root.
        var root = inflater.inflate(R.layout.list_screen, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // id is reassigned before each lookup so the final exception can name the missing view.
        // For example, a missing RecyclerView stops the checks at itemList, reports R.id.itemList,
        // and the two text views are never looked up.
        int id;
        id = R.id.firstButton;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = R.id.listContainer;
                LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
                if (listContainer != null) {
                    id = R.id.itemList;
                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        id = R.id.titleText;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.subtitleText;
                            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                // rootView must itself be a LinearLayout, or this cast throws a
                                // ClassCastException after every lookup has succeeded.
                                return new ListScreenBinding(
                                        (LinearLayout) rootView,
                                        firstButton,
                                        secondButton,
                                        listContainer,
                                        itemList,
                                        titleText,
                                        subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only if some lookup came back null. getResourceName maps the stored int id to
        // its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
