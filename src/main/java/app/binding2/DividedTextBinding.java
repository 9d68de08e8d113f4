/*
 * Binds a row with a leading icon, four text views and a divider under a LinearLayout root. Each
 * child is resolved by id in a fixed order, and the binding is built only when all six exist. A
 * missing child produces a NullPointerException whose message names that child's resource id.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

/**
 * ScreenContentBinding also uses this binding as its bottom section, where bind receives that
 * section's own view.
 */
public final class DividedTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final MaterialTextView value;

    /**
     * Resolved from CardViewIds.footerText.
     */
    @NonNull
    public final MaterialTextView caption;

    @NonNull
    public final MaterialDivider divider;

    private DividedTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView subtitle,
            @NonNull MaterialTextView value,
            @NonNull MaterialTextView caption,
            @NonNull MaterialDivider divider
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.caption = caption;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a ViewGroup for any child to be found, and a LinearLayout for the final
     * cast. The lookups search only beneath rootView, so when it is a section of a larger screen,
     * the same ids used in other sections are not matched.
     */
    public static DividedTextBinding bind(View rootView) {
        // id is updated before every lookup so that the throw reports the one that returned null;
        // if only the divider is absent, the message names CardViewIds.textDivider.
        int id = CardViewIds.startIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = CardViewIds.titleText;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = CardViewIds.subtitleText;
                MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = CardViewIds.valueText;
                    MaterialTextView value = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (value != null) {
                        id = CardViewIds.footerText;
                        MaterialTextView caption = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            id = CardViewIds.textDivider;
                            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                return new DividedTextBinding((LinearLayout) rootView, icon, title, subtitle, value, caption, divider);
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling through a failed null check, and id is the view that was not
        // found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
