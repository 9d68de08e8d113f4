/*
 * Binds the activity_onboarding_wizard layout: three buttons, a progress bar, title and
 * description texts, an image inside a frame and a StepIndicator, all found below a LinearLayout
 * root. inflate builds the tree and passes it to bind. bind checks nine child ids in a fixed
 * order, stops at the first one that is absent and throws with its resource name. The root is
 * stored twice, as rootView for getRoot and as vContainer, because the container is the root
 * itself and is not looked up by id.
 */
package com.priravik.screen.onboarding_wizard_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;
import com.priravik.stepindicator.StepIndicator;

/** Binding for R.layout.activity_onboarding_wizard; its root is the container named vContainer. */
public final class ActivityOnboardingWizardBinding implements ViewBinding {

    /**
     * Holds the same instance as vContainer; both are set from the root passed to bind.
     */
    private final LinearLayout rootView;

    public final Button bBack;

    public final Button bClose;

    public final Button bNext;

    public final ProgressBar progressbar;

    /**
     * Not a child lookup: bind fills it by casting the root, so its own id is never searched.
     */
    public final LinearLayout vContainer;

    public final TextView vDescription;

    public final ImageView vImage;

    public final FrameLayout vImageContainer;

    public final StepIndicator vStepIndicator;

    public final TextView vTitle;

    private ActivityOnboardingWizardBinding(LinearLayout rootView, Button bBack, Button bClose, Button bNext,
            ProgressBar progressbar, LinearLayout vContainer, TextView vDescription, ImageView vImage,
            FrameLayout vImageContainer, StepIndicator vStepIndicator, TextView vTitle) {
        this.rootView = rootView;
        this.bBack = bBack;
        this.bClose = bClose;
        this.bNext = bNext;
        this.progressbar = progressbar;
        this.vContainer = vContainer;
        this.vDescription = vDescription;
        this.vImage = vImage;
        this.vImageContainer = vImageContainer;
        this.vStepIndicator = vStepIndicator;
        this.vTitle = vTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOnboardingWizardBinding bind(View view) {
        // id starts at the first lookup's id, and each later step reassigns it before its lookup,
        // so after a break it names the view that failed.
        int id = R.id.bBack;
        missingId:
        {
            // The lookup is generic, so the result is typed by the assignment; a view of another
            // class carrying this id throws ClassCastException here, not the missing-view
            // exception.
            Button bBack = ViewBindings.findChildViewById(view, id);
            if (bBack == null) break missingId;
            id = R.id.bClose;
            Button bClose = ViewBindings.findChildViewById(view, id);
            if (bClose == null) break missingId;
            id = R.id.bNext;
            Button bNext = ViewBindings.findChildViewById(view, id);
            if (bNext == null) break missingId;
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(view, id);
            if (progressbar == null) break missingId;
            // ViewBindings.findChildViewById searches only the root's descendants, so the root
            // cannot be found by id and is cast instead; if the root is not a LinearLayout, this
            // throws ClassCastException before the remaining ids are checked.
            LinearLayout vContainer = (LinearLayout) view;
            id = R.id.vDescription;
            TextView vDescription = ViewBindings.findChildViewById(view, id);
            if (vDescription == null) break missingId;
            id = R.id.vImage;
            ImageView vImage = ViewBindings.findChildViewById(view, id);
            if (vImage == null) break missingId;
            id = R.id.vImageContainer;
            FrameLayout vImageContainer = ViewBindings.findChildViewById(view, id);
            if (vImageContainer == null) break missingId;
            id = R.id.vStepIndicator;
            StepIndicator vStepIndicator = ViewBindings.findChildViewById(view, id);
            if (vStepIndicator == null) break missingId;
            id = R.id.vTitle;
            TextView vTitle = ViewBindings.findChildViewById(view, id);
            if (vTitle == null) break missingId;
            return new ActivityOnboardingWizardBinding((LinearLayout) view, bBack, bClose, bNext, progressbar,
                    vContainer, vDescription, vImage, vImageContainer, vStepIndicator, vTitle);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityOnboardingWizardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingWizardBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root rather than the parent, which is what
        // bind needs; addView then attaches it when asked, and parent must be non-null in that
        // case.
        View view = inflater.inflate(R.layout.activity_onboarding_wizard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
