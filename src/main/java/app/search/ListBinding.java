/*
 * Binds a layout whose only required child is a RecyclerView, either by inflating it into a parent
 * with inflate or by wrapping an existing view with bind. Both routes end in bind, which throws
 * NullPointerException naming the ID if the RecyclerView is missing.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.res.LayoutIds;
import app.search.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    private final View rootView;

    public final RecyclerView recyclerView;

    private ListBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is rejected up front with the message parent, because the inflated views must
     * be added somewhere and bind then searches that same parent.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are added straight to the parent, which then serves as the root.
        inflater.inflate(LayoutIds.listLayout, parent);
        return bind(parent);
    }

    public static ListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.recyclerView;
            // Searches only the root's children, so after inflate it finds the RecyclerView among
            // the views that were added to the parent.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListBinding(rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
