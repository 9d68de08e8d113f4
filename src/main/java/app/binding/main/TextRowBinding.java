/*
 * Binds a LinearLayout row made of three text views (title, subtitle and value), found by their
 * ViewIds row ids. There are no inflate methods, so callers bind a row view they already inflated.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.res.ids.ViewIds;

public final class TextRowBinding implements ViewBinding {
    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView valueView;

    private TextRowBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final MaterialTextView titleView,
            @NonNull final MaterialTextView subtitleView,
            @NonNull final MaterialTextView valueView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @NonNull
    public static TextRowBinding bind(@NonNull final View rootView) {
        // Each lookup overwrites id before it runs, so after a miss id still names the failed
        // view. A row that lacks only its value text reports ViewIds.rowValue.
        int id = ViewIds.rowTitle;

        final MaterialTextView title = ViewBindings.findChildViewById(rootView, id);

        if (title != null) {
            id = ViewIds.rowSubtitle;

            final MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);

            if (subtitle != null) {
                id = ViewIds.rowValue;

                final MaterialTextView value = ViewBindings.findChildViewById(rootView, id);

                if (value != null) {
                    // Reached only when all three texts were found. The cast requires a
                    // LinearLayout root.
                    return new TextRowBinding((LinearLayout) rootView, title, subtitle, value);
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;
}
