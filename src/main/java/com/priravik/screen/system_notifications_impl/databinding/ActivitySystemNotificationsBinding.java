/*
 * Binds the system notifications activity layout, whose root is a FragmentContainerView that hosts
 * the screen's fragments. There are no child views to look up, so bind only casts the given view
 * and stores it as the root.
 */
package com.priravik.screen.system_notifications_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.priravik.driver.R;

/** Binding for R.layout.activity_system_notifications: the navigation host is its root. */
public final class ActivitySystemNotificationsBinding implements ViewBinding {

    /**
     * The root is the only view held, since the layout is the fragment container itself.
     */
    private final FragmentContainerView rootView;

    private ActivitySystemNotificationsBinding(FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivitySystemNotificationsBinding bind(View view) {
        // A root that is not a FragmentContainerView throws ClassCastException here. There is no
        // lookup, so no missing-view error is possible.
        return new ActivitySystemNotificationsBinding((FragmentContainerView) view);
    }

    public static ActivitySystemNotificationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySystemNotificationsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent lends only layout params. The branch
        // below attaches it and requires a non-null parent.
        View view = inflater.inflate(R.layout.activity_system_notifications, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
