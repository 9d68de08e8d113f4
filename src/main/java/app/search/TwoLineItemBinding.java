/*
 * Binds a LinearLayout row with two required text views, firstText and secondText. bind looks them
 * up in that order and throws NullPointerException naming the first missing ID, so when both are
 * missing only firstText is reported.
 */
package app.search;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import app.search.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLineItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView firstText;
    public final MaterialTextView secondText;

    private TwoLineItemBinding(LinearLayout rootView,
                               MaterialTextView firstText,
                               MaterialTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind constructs instances, and once it returns both text fields are non-null. The root
     * cast to LinearLayout runs last, after both lookups.
     */
    public static TwoLineItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.firstText;
            MaterialTextView firstText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.secondText;
            MaterialTextView secondText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new TwoLineItemBinding((LinearLayout) rootView, firstText, secondText);
        }
        // id holds whichever of the two IDs failed, because it is reassigned before each lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
