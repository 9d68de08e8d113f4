/*
 * Inflates or binds the steps screen layout. Its LinearLayout root holds three buttons, a progress
 * indicator inside its container, a content area with an icon, a step list, title and description
 * text, a step indicator and an included footer. inflate builds the hierarchy from
 * R.layout.steps_screen and hands it to bind. bind checks thirteen children by id in a fixed
 * order, binds the footer through FooterBarBinding, and throws a NullPointerException naming the
 * first id it cannot find. Each view is exposed as a public final field, and getRoot returns the
 * root given to bind.
 */
package app.ui.steps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.stepindicator.StepIndicator;

public final class StepsScreenBinding implements ViewBinding {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final FrameLayout progressContainer;
    public final CircularProgressIndicator progressIndicator;
    public final LinearLayout contentLayout;
    public final AppCompatImageView iconView;
    public final LinearLayout footerContainer;
    public final RecyclerView stepsList;
    public final MaterialTextView titleText;
    public final MaterialTextView descriptionText;
    public final StepIndicator stepIndicator;
    private final LinearLayout rootLayout;
    /**
     * Nested binding for the included footer. Its actionButton is reached through this field,
     * because the footer View itself is not stored.
     */
    public final FooterBarBinding footerBinding;

    /**
     * Only bind calls this constructor, and only after every lookup has returned a view, so no
     * field is ever null.
     */
    private StepsScreenBinding(
            LinearLayout rootLayout,
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton,
            FrameLayout progressContainer,
            CircularProgressIndicator progressIndicator,
            LinearLayout contentLayout,
            AppCompatImageView iconView,
            FooterBarBinding footerBinding,
            LinearLayout footerContainer,
            RecyclerView stepsList,
            MaterialTextView titleText,
            MaterialTextView descriptionText,
            StepIndicator stepIndicator) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.progressContainer = progressContainer;
        this.progressIndicator = progressIndicator;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.footerBinding = footerBinding;
        this.footerContainer = footerContainer;
        this.stepsList = stepsList;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.stepIndicator = stepIndicator;
    }

    /**
     * Inflates with no parent and no attach, so the caller adds getRoot to a container itself.
     */
    public static StepsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StepsScreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always receives the layout's own root rather than the
        // parent.
        var root = inflater.inflate(R.layout.steps_screen, parent, false);
        // A true flag requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StepsScreenBinding bind(View rootView) {
        // id is reassigned before each lookup so the exception at the end names the missing view.
        // If stepsList is absent, for example, the message names R.id.stepsList and the views
        // after it are never looked up.
        int id;
        id = R.id.firstButton;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = R.id.thirdButton;
                MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
                if (thirdButton != null) {
                    id = R.id.progressContainer;
                    FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
                    if (progressContainer != null) {
                        id = R.id.progressIndicator;
                        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (progressIndicator != null) {
                            id = R.id.contentLayout;
                            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.iconView;
                                AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
                                if (iconView != null) {
                                    id = R.id.footer;
                                    // The footer is looked up as a plain View, because only the
                                    // FooterBarBinding built from it is kept.
                                    View footer = ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        // FooterBarBinding.bind runs its own check. For a missing
                                        // actionButton it throws before footerContainer is looked
                                        // up, and its message names actionButton rather than an id
                                        // from this method.
                                        FooterBarBinding footerBinding = FooterBarBinding.bind(footer);
                                        id = R.id.footerContainer;
                                        LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (footerContainer != null) {
                                            id = R.id.stepsList;
                                            RecyclerView stepsList = ViewBindings.findChildViewById(rootView, id);
                                            if (stepsList != null) {
                                                id = R.id.titleText;
                                                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                if (titleText != null) {
                                                    id = R.id.descriptionText;
                                                    MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                    if (descriptionText != null) {
                                                        id = R.id.stepIndicator;
                                                        StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
                                                        if (stepIndicator != null) {
                                                            // rootView must itself be a LinearLayout, or this
                                                            // cast throws a ClassCastException after all
                                                            // thirteen lookups have succeeded.
                                                            return new StepsScreenBinding(
                                                                    (LinearLayout) rootView,
                                                                    firstButton,
                                                                    secondButton,
                                                                    thirdButton,
                                                                    progressContainer,
                                                                    progressIndicator,
                                                                    contentLayout,
                                                                    iconView,
                                                                    footerBinding,
                                                                    footerContainer,
                                                                    stepsList,
                                                                    titleText,
                                                                    descriptionText,
                                                                    stepIndicator);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName converts the stored int id to its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the LinearLayout root, the same view that inflate adds to the parent when asked to
     * attach.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
