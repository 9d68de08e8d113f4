/*
 * Binds a LinearLayout root to its five required children: a check box, an auto-complete field, a
 * text input and two input layouts. bind looks each child up by id in a fixed order and builds the
 * binding only when all of them are found. The first missing child stops the chain, and its id is
 * reported in the exception. getRoot returns the root, and the public final fields give direct
 * access to the children.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The field names do not follow the resource ids: cbLifetimeValidity comes from checkMe,
     * etExpandableValue from emailField, etValue from etEmail, ilExpandableValue from ilEmail and
     * ilValue from ilPassword.
     */
    public final MaterialCheckBox cbLifetimeValidity;

    public final AppCompatAutoCompleteTextView etExpandableValue;

    public final TextInputEditText etValue;

    public final TextInputLayout ilExpandableValue;

    public final TextInputLayout ilValue;

    /**
     * Private, so instances come only from bind, which has already checked that none of the views
     * is null.
     */
    private FormBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox cbLifetimeValidity,
            @NonNull AppCompatAutoCompleteTextView etExpandableValue,
            @NonNull TextInputEditText etValue,
            @NonNull TextInputLayout ilExpandableValue,
            @NonNull TextInputLayout ilValue
    ) {
        this.rootView = rootView;
        this.cbLifetimeValidity = cbLifetimeValidity;
        this.etExpandableValue = etExpandableValue;
        this.etValue = etValue;
        this.ilExpandableValue = ilExpandableValue;
        this.ilValue = ilValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup fails it still holds the id that
        // was not found, and the message at the end names exactly that view.
        int id = NavActionIds.checkMe;
        // findChildViewById returns null when no child of rootView has the id, and that null ends
        // the chain.
        MaterialCheckBox cbLifetimeValidity = ViewBindings.findChildViewById(rootView, id);
        if (cbLifetimeValidity != null) {
            id = NavActionIds.emailField;
            AppCompatAutoCompleteTextView etExpandableValue = ViewBindings.findChildViewById(rootView, id);
            if (etExpandableValue != null) {
                id = NavActionIds.etEmail;
                TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
                if (etValue != null) {
                    id = NavActionIds.ilEmail;
                    TextInputLayout ilExpandableValue = ViewBindings.findChildViewById(rootView, id);
                    if (ilExpandableValue != null) {
                        id = NavActionIds.ilPassword;
                        TextInputLayout ilValue = ViewBindings.findChildViewById(rootView, id);
                        if (ilValue != null) {
                            // The cast assumes the root is a LinearLayout; any other root type
                            // throws ClassCastException here, after all five lookups have passed.
                            return new FormBinding(
                                    (LinearLayout) rootView,
                                    cbLifetimeValidity,
                                    etExpandableValue,
                                    etValue,
                                    ilExpandableValue,
                                    ilValue
                            );
                        }
                    }
                }
            }
        }
        // For example, if checkMe and emailField are found but etEmail is not, id still equals
        // etEmail, so getResourceName puts that resource's name in the message and the last two
        // ids are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
