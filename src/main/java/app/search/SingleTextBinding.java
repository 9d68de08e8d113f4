/*
 * Binds a LinearLayout root holding one required text view, found under the secondText ID and
 * exposed as textView. bind throws NullPointerException naming that ID if the view is absent.
 */
package app.search;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import app.search.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView textView;

    private SingleTextBinding(
        LinearLayout rootView,
        MaterialTextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to LinearLayout only after the lookup succeeds, so a missing child is
     * reported before a wrong root type.
     */
    public static SingleTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.secondText;
            MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new SingleTextBinding((LinearLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
