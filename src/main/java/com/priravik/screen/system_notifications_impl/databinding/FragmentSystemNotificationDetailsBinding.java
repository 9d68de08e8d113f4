/*
 * Binds the system notification details screen: a LinearLayout root holding a description TextView
 * and an actionsContainer LinearLayout. inflate creates the layout and passes its root to bind.
 * bind checks the description first, then actionsContainer, and returns the holder only when both
 * exist. Otherwise it throws with the resource name of the id it stopped at. actionsContainer is
 * typed as a LinearLayout, so code can add views to it directly.
 */
package com.priravik.screen.system_notifications_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;

/** Binding for R.layout.system_notification_details_fragment (the system notification details screen). */
public final class FragmentSystemNotificationDetailsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView description;

    public final LinearLayout actionsContainer;

    private FragmentSystemNotificationDetailsBinding(
            LinearLayout rootView, TextView description, LinearLayout actionsContainer) {
        this.rootView = rootView;
        this.description = description;
        this.actionsContainer = actionsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSystemNotificationDetailsBinding bind(View view) {
        // id records the child being searched, so whichever lookup fails leaves its own id for the
        // error below.
        int id = R.id.description;
        TextView description = ViewBindings.findChildViewById(view, id);
        // The nested ifs do the work of the labelled blocks elsewhere. If description is null, id
        // is still R.id.description; if only actionsContainer is null, id has moved on to
        // R.id.actionsContainer.
        if (description != null) {
            id = R.id.actionsContainer;
            LinearLayout actionsContainer = ViewBindings.findChildViewById(view, id);
            if (actionsContainer != null) {
                // The root must be a LinearLayout, so another root type throws ClassCastException
                // at this cast.
                return new FragmentSystemNotificationDetailsBinding((LinearLayout) view, description, actionsContainer);
            }
        }
        // This line is reached whenever either lookup returned null, and id names the one that
        // failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentSystemNotificationDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSystemNotificationDetailsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the parent only provides layout params. The branch
        // below attaches it and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.system_notification_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
