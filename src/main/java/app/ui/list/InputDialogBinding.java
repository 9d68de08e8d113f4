/*
 * Binds an already-inflated dialog layout whose root is a LinearLayout and keeps its radio button,
 * submit button, text field and text field container as fields for direct access. bind looks up
 * each of these views by resource id in a fixed order and throws a NullPointerException that names
 * the first id it cannot find. getRoot returns the root view that was passed to bind.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputDialogBinding implements ViewBinding {
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final MaterialRadioButton radioOption;
    public final MaterialButton submitButton;
    private final LinearLayout rootLayout;

    private InputDialogBinding(
            LinearLayout rootLayout,
            MaterialRadioButton radioOption,
            MaterialButton submitButton,
            TextInputEditText inputField,
            TextInputLayout inputLayout) {
        this.rootLayout = rootLayout;
        this.radioOption = radioOption;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }

    public static InputDialogBinding bind(View rootView) {
        // id always holds the id being checked. If inputField is missing, for example, the
        // exception reports R.id.inputField, and inputLayout is never looked up.
        int id;
        id = R.id.radioOption;
        MaterialRadioButton radioOption = ViewBindings.findChildViewById(rootView, id);
        if (radioOption != null) {
            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton != null) {
                id = R.id.inputField;
                TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
                if (inputField != null) {
                    id = R.id.inputLayout;
                    TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                    if (inputLayout != null) {
                        // Runs only after all four lookups succeed. rootView must itself be a
                        // LinearLayout, or the cast throws a ClassCastException.
                        return new InputDialogBinding(
                                (LinearLayout) rootView, radioOption, submitButton, inputField, inputLayout);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The root's Resources turn the stored int id
        // back into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
