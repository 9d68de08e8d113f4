/*
 * Binds a ConstraintLayout root to a shapeable image and two text views. bind looks them up by id
 * in the order image, primary text, secondary text, and builds the binding only when all three are
 * found. The first missing one aborts with an exception that names its id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ShapeableImageView image;

    public final MaterialTextView primaryText;

    public final MaterialTextView secondaryText;

    /**
     * Private, so every instance comes from bind with children that are not null.
     */
    private ImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView image,
            @NonNull MaterialTextView primaryText,
            @NonNull MaterialTextView secondaryText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, and it is what the error message reports if that
        // lookup fails.
        int id = NavActionIds.ivCardStateth;
        ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = NavActionIds.tvName;
            // primaryText comes from the tvName id, and secondaryText from tvPosition.
            MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = NavActionIds.tvPosition;
                MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    // The cast assumes a ConstraintLayout root and throws ClassCastException for
                    // any other type.
                    return new ImageTextBinding(
                            (ConstraintLayout) rootView,
                            image,
                            primaryText,
                            secondaryText
                    );
                }
            }
        }
        // For example, if the image and tvName are found but tvPosition is missing, id is left at
        // tvPosition, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
