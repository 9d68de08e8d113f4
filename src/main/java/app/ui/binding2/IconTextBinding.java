/*
 * Binds a ConstraintLayout root to an image view and a text view found by id. bind looks up the
 * icon first and then the label, and builds the binding only if both exist; otherwise it throws,
 * naming the id that was missing.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final MaterialTextView label;

    /**
     * Private, so only bind creates instances, and it does so after both children are found.
     */
    private IconTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView label
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the error at the end names the view that was not
        // found; for example, if ivIcon is found but tvManagerPosition is not, the message names
        // tvManagerPosition.
        int id = NavActionIds.ivIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // label comes from the tvManagerPosition id, the same id the other bindings in this
            // package use for one of their text views.
            id = NavActionIds.tvManagerPosition;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // The cast assumes the root is a ConstraintLayout; any other root type throws
                // ClassCastException.
                return new IconTextBinding(
                        (ConstraintLayout) rootView,
                        icon,
                        label
                );
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
