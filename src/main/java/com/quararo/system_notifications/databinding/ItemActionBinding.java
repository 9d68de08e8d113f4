/*
 * Binds the item_action layout to typed fields. inflate builds the view, attaches it to the parent
 * only when asked, and passes it to bind. bind finds the icon and the title by id and casts the
 * root to LinearLayout. If either child is missing, bind throws rather than return a binding with
 * a null field.
 */
package com.quararo.system_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;

/** Binding for R.layout.item_action: a system notification row. */
public final class ItemActionBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivIcon;

    public final TextView titleView;

    private ItemActionBinding(LinearLayout rootView, ImageView ivIcon, TextView titleView) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemActionBinding bind(View view) {
        int id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
        if (ivIcon != null) {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                return new ItemActionBinding((LinearLayout) view, ivIcon, titleView);
            }
        }
        // id still holds the last id looked up, so the message names the icon when the icon is
        // missing and names the title otherwise.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params. Attaching is left to the addView below,
        // which needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_action, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
