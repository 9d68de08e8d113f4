/*
 * Binds a header card layout whose root is a MaterialCardView. It exposes a nested
 * ScreenContentBinding for the header child, plus title and subtitle text views. bind finds the
 * header view, hands its inner binding to ScreenContentBinding.bind, then checks for title and
 * subtitle, and throws a NullPointerException that names the first missing id.
 */
package app.ui.steps;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import app.binding2.ScreenContentBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class HeaderCardBinding implements ViewBinding {
    public final ScreenContentBinding header;
    public final MaterialTextView title;
    public final MaterialTextView subtitle;
    private final MaterialCardView rootCard;

    private HeaderCardBinding(
            MaterialCardView rootCard,
            ScreenContentBinding header,
            MaterialTextView title,
            MaterialTextView subtitle) {
        this.rootCard = rootCard;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }

    public static HeaderCardBinding bind(View rootView) {
        int id;
        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The header's contents are bound before title and subtitle are looked up, so any
            // exception from this nested bind comes ahead of the checks below.
            var headerBinding = ScreenContentBinding.bind(header);
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.subtitle;
                MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // rootView must be a MaterialCardView, or this cast throws a
                    // ClassCastException.
                    return new HeaderCardBinding((MaterialCardView) rootView, headerBinding, title, subtitle);
                }
            }
        }
        // id names the last lookup made in this method. Ids checked inside the nested header
        // binding never reach this message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }
}
