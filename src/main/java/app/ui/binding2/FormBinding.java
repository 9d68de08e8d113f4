package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation7.NavActionIds;

/**
 * View binding for the form layout. bind() stops at the first missing child view.
 */
public final class FormBinding implements h1.a_2 {
    private final LinearLayout rootView;

    public final MaterialCheckBox checkBox;

    public final AppCompatAutoCompleteTextView autoCompleteField;

    public final TextInputEditText editText;

    public final TextInputLayout inputLayout;

    public final TextInputLayout passwordLayout;

    private FormBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox checkBox,
            @NonNull AppCompatAutoCompleteTextView autoCompleteField,
            @NonNull TextInputEditText editText,
            @NonNull TextInputLayout inputLayout,
            @NonNull TextInputLayout passwordLayout
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.autoCompleteField = autoCompleteField;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.passwordLayout = passwordLayout;
    }

    @Override
    @NonNull
    public LinearLayout b() {
        return rootView;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        int id = NavActionIds.checkMe;
        MaterialCheckBox checkBox = h1.b_2.a(rootView, id);
        if (checkBox != null) {
            id = NavActionIds.emailField;
            AppCompatAutoCompleteTextView autoCompleteField = h1.b_2.a(rootView, id);
            if (autoCompleteField != null) {
                id = NavActionIds.etEmail;
                TextInputEditText editText = h1.b_2.a(rootView, id);
                if (editText != null) {
                    id = NavActionIds.ilEmail;
                    TextInputLayout inputLayout = h1.b_2.a(rootView, id);
                    if (inputLayout != null) {
                        id = NavActionIds.ilPassword;
                        TextInputLayout passwordLayout = h1.b_2.a(rootView, id);
                        if (passwordLayout != null) {
                            // Reached only if all five lookups succeed. rootView must be a
                            // LinearLayout, or this cast throws ClassCastException.
                            return new FormBinding(
                                    (LinearLayout) rootView,
                                    checkBox,
                                    autoCompleteField,
                                    editText,
                                    inputLayout,
                                    passwordLayout
                            );
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName yields a name of the form
        // package:id/etEmail.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
