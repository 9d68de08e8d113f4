/*
 * View binding for a layout whose root is a NestedScrollView with title, icon and subtitle
 * children. bind looks up each child by id in a fixed order and wraps them once all three are
 * found. The first missing view stops it with a NullPointerException naming that resource id. The
 * root is stored twice, as rootView and as scrollView.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import steps.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentScrollBinding implements ViewBinding {

    private final NestedScrollView rootView;

    public final MaterialTextView title;

    public final AppCompatImageView icon;

    public final MaterialTextView subtitle;

    public final NestedScrollView scrollView;

    private ContentScrollBinding(
            NestedScrollView rootView,
            MaterialTextView title,
            AppCompatImageView icon,
            MaterialTextView subtitle,
            NestedScrollView scrollView
    ) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.scrollView = scrollView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ContentScrollBinding bind(View view) {
        // A one-element array holds the id currently being looked up, so after any failed lookup
        // it still names the missing view for the error message.
        int[] id = new int[1];
        id[0] = R.id.title;
        MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, id[0]);
        if (title != null) {
            id[0] = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id[0]);
            if (icon != null) {
                id[0] = R.id.subtitle;
                MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(view, id[0]);
                if (subtitle != null) {
                    // The cast assumes the bound view is itself a NestedScrollView; any other root
                    // throws ClassCastException.
                    NestedScrollView scrollView = (NestedScrollView) view;
                    return new ContentScrollBinding(
                            (NestedScrollView) view,
                            title,
                            icon,
                            subtitle,
                            scrollView
                    );
                }
            }
        }

        // Reached only when a lookup returned null, so id[0] is that view's id; for example, if
        // title is found but icon is not, the message names R.id.icon.
        String resourceName = view.getResources().getResourceName(id[0]);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
