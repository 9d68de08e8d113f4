/*
 * Binds the login code screen: the splash and shadow images, the scrolling container, the progress
 * bar and the code entry form, all under a FrameLayout root. The form is the view with id
 * layoutEnterCode, bound again by LayoutEnterCodeBinding.bind. Binding fails if any of these views
 * is missing, including any of the form's eight, so callers get every view, such as
 * layoutEnterCode.ietCode, without null checks.
 */
package com.priravik.screen.login_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** Binding for R.layout.fragment_enter_code_new: the login code screen. */
public final class FragmentEnterCodeNewBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView ivSplash;

    public final ImageView ivShadow;

    public final ScrollView vFormContainer;

    /**
     * Nested binding over the view with id layoutEnterCode; that view must be a LinearLayout, and
     * its eight views are found through the nested bind.
     */
    public final LayoutEnterCodeBinding layoutEnterCode;

    public final ProgressBar vProgressbar;

    private FragmentEnterCodeNewBinding(FrameLayout rootView, ImageView ivSplash, ImageView ivShadow, ScrollView vFormContainer, LayoutEnterCodeBinding layoutEnterCode, ProgressBar vProgressbar) {
        this.rootView = rootView;
        this.ivSplash = ivSplash;
        this.ivShadow = ivShadow;
        this.vFormContainer = vFormContainer;
        this.layoutEnterCode = layoutEnterCode;
        this.vProgressbar = vProgressbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEnterCodeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build the root's layout parameters for that container even
     * though it does not attach the root; parent.addView is called only when attachToParent is
     * true.
     */
    public static FragmentEnterCodeNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_enter_code_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast to FrameLayout comes before any lookup, and the lookups follow argument order, so
     * the first missing view in that order is the one named in the exception.
     */
    public static FragmentEnterCodeNewBinding bind(View view) {
        return new FragmentEnterCodeNewBinding((FrameLayout) view,
                required(view, R.id.ivSplash),
                required(view, R.id.ivShadow),
                required(view, R.id.vFormContainer),
                LayoutEnterCodeBinding.bind(required(view, R.id.layoutEnterCode)),
                required(view, R.id.vProgressbar));
    }

    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
