/*
 * Binds the callsign and password form, whose LinearLayout root holds the logo, the country
 * selector, the login and password inputs, each with its own input layout and error text, four
 * buttons and a confidentiality text. The form can be inflated by itself or wrapped inside the
 * callsign screen, where FragmentEnterCallsignBinding passes the view with id form to bind. Either
 * way bind finds all fourteen views by id and fails on the first that is absent, so a returned
 * binding never has a missing field.
 */
package com.priravik.screen.login_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** Binding for R.layout.layout_callsign_form: the callsign and password form. */
public final class LayoutCallsignFormBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final AppCompatImageView ivLogo;

    public final TextInputLayout ilEnterCountry;

    public final TextView tvCountry;

    public final TextInputLayout ilLogin;

    /**
     * Login and password are FormatEditText, a class of the app's own widget package, not a plain
     * EditText; a layout that uses another class under these ids fails at bind with a
     * ClassCastException.
     */
    public final FormatEditText ietLogin;

    /**
     * The error texts are separate TextViews, apart from the input layouts ilLogin and ilPassword,
     * so showing an error here touches nothing on the input layouts.
     */
    public final TextView tvErrorLogin;

    public final TextInputLayout ilPassword;

    public final FormatEditText ietPassword;

    public final TextView tvErrorPassword;

    public final Button btnLogin;

    public final Button btnRemindPassword;

    public final Button btnLoginByPhone;

    public final Button btnRegistration;

    public final TextView tvConfidentiality;

    /**
     * Private: only bind creates a binding, which keeps every field filled with a view that was
     * really found.
     */
    private LayoutCallsignFormBinding(LinearLayout rootView, AppCompatImageView ivLogo, TextInputLayout ilEnterCountry, TextView tvCountry, TextInputLayout ilLogin, FormatEditText ietLogin, TextView tvErrorLogin, TextInputLayout ilPassword, FormatEditText ietPassword, TextView tvErrorPassword, Button btnLogin, Button btnRemindPassword, Button btnLoginByPhone, Button btnRegistration, TextView tvConfidentiality) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ilEnterCountry = ilEnterCountry;
        this.tvCountry = tvCountry;
        this.ilLogin = ilLogin;
        this.ietLogin = ietLogin;
        this.tvErrorLogin = tvErrorLogin;
        this.ilPassword = ilPassword;
        this.ietPassword = ietPassword;
        this.tvErrorPassword = tvErrorPassword;
        this.btnLogin = btnLogin;
        this.btnRemindPassword = btnRemindPassword;
        this.btnLoginByPhone = btnLoginByPhone;
        this.btnRegistration = btnRegistration;
        this.tvConfidentiality = tvConfidentiality;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCallsignFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCallsignFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_callsign_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Views are looked up in argument order, ivLogo first and tvConfidentiality last. If both
     * ietLogin and btnLogin are missing, the exception names ietLogin because its lookup runs
     * first and stops the bind.
     */
    public static LayoutCallsignFormBinding bind(View view) {
        return new LayoutCallsignFormBinding((LinearLayout) view,
                required(view, R.id.ivLogo),
                required(view, R.id.ilEnterCountry),
                required(view, R.id.tvCountry),
                required(view, R.id.ilLogin),
                required(view, R.id.ietLogin),
                required(view, R.id.tvErrorLogin),
                required(view, R.id.ilPassword),
                required(view, R.id.ietPassword),
                required(view, R.id.tvErrorPassword),
                required(view, R.id.btnLogin),
                required(view, R.id.btnRemindPassword),
                required(view, R.id.btnLoginByPhone),
                required(view, R.id.btnRegistration),
                required(view, R.id.tvConfidentiality));
    }

    /**
     * The message gives the resource name of the id, so the missing view can be told apart even
     * though the id itself is only an int.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
