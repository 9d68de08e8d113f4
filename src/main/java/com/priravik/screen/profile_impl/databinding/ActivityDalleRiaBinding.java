/*
 * Wraps the inflated activity_dalle_ria layout, whose root FrameLayout is the only view it
 * exposes, through both getRoot and content.
 */
package com.priravik.screen.profile_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.priravik.driver.R;

/** Binding for R.layout.activity_dalle_ria: the frame that holds the tax id fragment is its root. */
public final class ActivityDalleRiaBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout content;

    private ActivityDalleRiaBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // content is the root itself, not a child, so bind needs no lookup and cannot fail on a
        // missing view. It fails only with ClassCastException when the given view is not a
        // FrameLayout.
        this.content = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDalleRiaBinding bind(View view) {
        return new ActivityDalleRiaBinding((FrameLayout) view);
    }

    public static ActivityDalleRiaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDalleRiaBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_dalle_ria, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
