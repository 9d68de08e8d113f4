/*
 * Binds a footer layout whose root is a LinearLayout and holds its single action button. bind
 * throws a NullPointerException naming the action button id when that child is missing; otherwise
 * it wraps both views. StepsScreenBinding uses this class to bind its included footer.
 */
package app.ui.steps;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;

public final class FooterBarBinding implements ViewBinding {
    public final MaterialButton actionButton;
    private final LinearLayout rootLayout;

    private FooterBarBinding(LinearLayout rootLayout, MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    public static FooterBarBinding bind(View rootView) {
        int id;
        id = R.id.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // The root must itself be a LinearLayout, or this cast throws a ClassCastException.
            return new FooterBarBinding((LinearLayout) rootView, actionButton);
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
