/*
 * Binds a list row whose LinearLayout root holds an icon, a title, a subtitle, a value text, a
 * detail container and two MaterialDivider views. bind looks up the seven children in order
 * beneath the root. It builds the binding only when all of them are present and otherwise throws a
 * NullPointerException naming the first missing id.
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
 * Every field is final, non-null and set once by the private constructor, so bind is the only
 * factory.
 */
public final class DividedListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final MaterialTextView value;

    @NonNull
    public final MaterialDivider topDivider;

    @NonNull
    public final MaterialDivider bottomDivider;

    /**
     * Stores the arguments as given; bind passes value before detailLayout to match this parameter
     * order.
     */
    private DividedListItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull MaterialTextView title, @NonNull MaterialTextView subtitle, @NonNull MaterialTextView value, @NonNull LinearLayout detailLayout, @NonNull MaterialDivider topDivider, @NonNull MaterialDivider bottomDivider) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.detailLayout = detailLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested in the previous null check, so the search stops at the first missing
     * view. The dividers are cast to MaterialDivider, so a plain View under those ids raises
     * ClassCastException instead of the missing-view error.
     */
    public static DividedListItemBinding bind(View view) {
        // id always holds the lookup in progress. With icon, title and subtitle present but no
        // value view, id is CardViewIds.itemValue when control reaches the throw.
        int id = CardViewIds.itemIcon;

        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = CardViewIds.itemTitle;

            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = CardViewIds.itemSubtitle;

                MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);

                if (subtitle != null) {
                    id = CardViewIds.itemValue;
                    MaterialTextView value = (MaterialTextView) ViewBindings.findChildViewById(view, id);

                    if (value != null) {
                        id = CardViewIds.detailLayout;
                        LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);

                        if (detailLayout != null) {
                            id = CardViewIds.topDivider;
                            MaterialDivider top = (MaterialDivider) ViewBindings.findChildViewById(view, id);

                            if (top != null) {
                                id = CardViewIds.bottomDivider;
                                MaterialDivider bottom = (MaterialDivider) ViewBindings.findChildViewById(view, id);

                                if (bottom != null) {
                                    // The root is cast to LinearLayout only here, after all
                                    // children are found, so a root of another type fails at this
                                    // last step.
                                    return new DividedListItemBinding((LinearLayout) view, icon, title, subtitle, value, detailLayout, top, bottom);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id that was not found into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
