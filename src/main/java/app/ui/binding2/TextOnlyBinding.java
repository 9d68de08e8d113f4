/*
 * Binds a ConstraintLayout root to a single text view found by the tvMyTrips id, and throws with
 * that id's resource name when the view is missing.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextOnlyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView textView;

    /**
     * Private; bind is the only place that creates instances.
     */
    private TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        int id = NavActionIds.tvMyTrips;
        // findChildViewById returns null when no child of rootView has the id.
        MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new TextOnlyBinding((ConstraintLayout) rootView, textView);
        }
        // id never changes in this method, so the message always names tvMyTrips.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
