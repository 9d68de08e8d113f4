/*
 * Binds a card with two icons and two titles into final fields. Each child is looked up under the
 * card root in a fixed order, and the first id that cannot be found is named in a
 * NullPointerException.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

/**
 * Built only through bind; the MaterialCardView root is reachable through getRoot.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    public final MaterialTextView firstTitle;

    @NonNull
    public final MaterialTextView secondTitle;

    private CardItemBinding(
            @NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
            @NonNull MaterialTextView firstTitle, @NonNull MaterialTextView secondTitle) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run firstIcon, secondIcon, firstTitle, secondTitle, and id tracks the current one.
     * If firstTitle is absent, the message names CardViewIds.firstTitle and secondTitle is never
     * searched. view must be a MaterialCardView for the cast at construction.
     */
    public static CardItemBinding bind(View view) {
        int id = CardViewIds.firstIcon;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (firstIcon != null) {
            id = CardViewIds.secondIcon;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (secondIcon != null) {
                id = CardViewIds.firstTitle;
                MaterialTextView firstTitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (firstTitle != null) {
                    id = CardViewIds.secondTitle;
                    MaterialTextView secondTitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (secondTitle != null) {
                        return new CardItemBinding((MaterialCardView) view, firstIcon, secondIcon, firstTitle, secondTitle);
                    }
                }
            }
        }
        // id was last set to the lookup that returned null, so the message names exactly that
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
