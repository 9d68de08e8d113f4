package app.search;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import app.search.res.ViewIds;
import h1.a_2;
import h1.b_2;

/**
 * Binds a LinearLayout root with one required text view.
 */
public final class SingleTextBinding implements a_2 {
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
    public LinearLayout b() {
        return rootView;
    }

    public static SingleTextBinding bind(View rootView) {
        int id;
        missingId: {
            // The only field is found under the secondText id, the same id TwoLineItemBinding
            // uses. Renaming that id affects both bindings.
            id = ViewIds.secondText;
            MaterialTextView textView = (MaterialTextView) b_2.a(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new SingleTextBinding((LinearLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
