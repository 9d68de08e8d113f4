/*
 * Binds a LinearLayout holding a primary and a secondary text view. The root also serves as the
 * content layout, so rootView and contentLayout refer to the same object; bind throws a
 * NullPointerException naming whichever text view is missing.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root, not a separate child view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull MaterialTextView primaryText, @NonNull MaterialTextView secondaryText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The cast runs before any lookup, so a root that is not a LinearLayout throws
     * ClassCastException even when both texts exist. findChildViewById matches only descendants,
     * so the root is taken directly rather than looked up by id.
     */
    public static LinearTextBinding bind(View view) {
        // The root view itself serves as the content layout.
        LinearLayout contentLayout = (LinearLayout) view;
        int id = CardViewIds.primaryText;
        MaterialTextView primaryText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (primaryText != null) {
            id = CardViewIds.secondaryText;
            MaterialTextView secondaryText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (secondaryText != null) {
                // contentLayout fills both the root parameter and the content parameter.
                return new LinearTextBinding(contentLayout, contentLayout, primaryText, secondaryText);
            }
        }
        // id holds CardViewIds.primaryText or CardViewIds.secondaryText, whichever lookup returned
        // null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
