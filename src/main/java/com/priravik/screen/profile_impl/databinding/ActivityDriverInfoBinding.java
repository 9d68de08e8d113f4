/*
 * Binds activity_driver_info: the root LinearLayout and its RecyclerView, found by id in bind.
 * inflate creates the view tree and hands it to bind, so both paths produce the same checked
 * binding.
 */
package com.priravik.screen.profile_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priravik.driver.R;

/** Binding for R.layout.activity_driver_info: the profile's rows under the toolbar. */
public final class ActivityDriverInfoBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private ActivityDriverInfoBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDriverInfoBinding bind(View view) {
        // View.findViewById searches the given view itself as well as its descendants, and returns
        // null when no view has the id.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.recyclerView));
        }
        return new ActivityDriverInfoBinding((LinearLayout) view, recyclerView);
    }

    public static ActivityDriverInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDriverInfoBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that parent type, while false
        // keeps the view detached so the returned view is the root itself. addView runs only when
        // asked, and attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_driver_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
