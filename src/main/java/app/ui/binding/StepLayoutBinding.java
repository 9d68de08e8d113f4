/*
 * View binding for the step layout: a ConstraintLayout root holding two buttons, a checkbox, two
 * progress views, a nested content section and a step indicator. inflate creates the layout from
 * R.layout.step_layout, attaches it if asked, and calls bind. bind finds each child by id in a
 * fixed order and returns a binding only when every one is present. The step_content child is
 * bound in turn through ContentScrollBinding.bind, so a view missing inside it throws from there.
 * Any missing direct child raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.priravik.stepindicator.StepIndicator;
import com.priravik.view.progressbar.PriravikProgressBar;

import steps.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StepLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialCheckBox checkBox;

    public final CircularProgressIndicator progressIndicator;

    public final PriravikProgressBar progressBar;

    /**
     * Nested binding for the step_content child; its root is that child view, not this layout's
     * root.
     */
    public final ContentScrollBinding stepContent;

    public final StepIndicator stepIndicator;

    private StepLayoutBinding(
            ConstraintLayout rootView,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            MaterialCheckBox checkBox,
            CircularProgressIndicator progressIndicator,
            PriravikProgressBar progressBar,
            ContentScrollBinding stepContent,
            StepIndicator stepIndicator
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.checkBox = checkBox;
        this.progressIndicator = progressIndicator;
        this.progressBar = progressBar;
        this.stepContent = stepContent;
        this.stepIndicator = stepIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StepLayoutBinding bind(View view) {
        // Holds the id being looked up, so the error path can name whichever view was missing.
        int[] id = new int[1];
        id[0] = R.id.primary_button;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id[0]);
        if (primaryButton != null) {
            id[0] = R.id.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id[0]);
            if (secondaryButton != null) {
                id[0] = R.id.check_box;
                MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id[0]);
                if (checkBox != null) {
                    id[0] = R.id.progress_indicator;
                    CircularProgressIndicator progressIndicator =
                            (CircularProgressIndicator) ViewBindings.findChildViewById(view, id[0]);
                    if (progressIndicator != null) {
                        id[0] = R.id.progress_bar;
                        PriravikProgressBar progressBar = (PriravikProgressBar) ViewBindings.findChildViewById(view, id[0]);
                        if (progressBar != null) {
                            id[0] = R.id.step_content;
                            // Fetched as a plain View because it is handed to
                            // ContentScrollBinding.bind rather than cast here.
                            View contentView = ViewBindings.findChildViewById(view, id[0]);
                            if (contentView != null) {
                                // A failure inside the nested bind throws its own
                                // NullPointerException before step_indicator is looked up, so
                                // id[0] here never names a child of step_content.
                                ContentScrollBinding stepContent = ContentScrollBinding.bind(contentView);
                                id[0] = R.id.step_indicator;
                                StepIndicator stepIndicator = (StepIndicator) ViewBindings.findChildViewById(view, id[0]);
                                if (stepIndicator != null) {
                                    // The root cast assumes the layout's top view is a
                                    // ConstraintLayout.
                                    return new StepLayoutBinding(
                                            (ConstraintLayout) view,
                                            primaryButton,
                                            secondaryButton,
                                            checkBox,
                                            progressIndicator,
                                            progressBar,
                                            stepContent,
                                            stepIndicator
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if every view through step_content resolves but step_indicator is null, id[0]
        // is R.id.step_indicator and the message names that resource.
        String resourceName = view.getResources().getResourceName(id[0]);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Convenience overload with no parent and no attachment.
     */
    public static StepLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StepLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false, even when attaching, makes inflate return the new
        // view itself rather than the parent, so bind always receives the layout root; a given
        // parent still supplies layout params.
        View view = inflater.inflate(R.layout.step_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(view);
        }

        return bind(view);
    }
}
