/*
 * Binds the phone login form: a LinearLayout root with the logo, an inner LinearLayout group, the
 * country selector, the phone input with its layout and error text, the continue button, a switch
 * to callsign login, the policy text and a registration button. The phone screen wraps it through
 * FragmentEnterPhoneNewBinding, which passes the view with id loginForm to bind. bind finds all
 * eleven views or throws at the first one missing.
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

/** Binding for R.layout.layout_phone_form: the phone login form. */
public final class LayoutPhoneFormBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final AppCompatImageView ivLogo;

    /**
     * groupLoginForm is a LinearLayout of its own inside the root; the other views are found by id
     * across the whole tree, whether or not they sit inside this group.
     */
    public final LinearLayout groupLoginForm;

    public final TextInputLayout ilCountry;

    public final TextView tvCountry;

    public final TextInputLayout ilPhone;

    public final FormatEditText ietPhone;

    /**
     * The phone error is its own TextView rather than the error of ilPhone, so setting or clearing
     * it leaves the input layout unchanged.
     */
    public final TextView tvPhoneError;

    public final Button btnContinue;

    public final Button btnLoginByCallsign;

    public final TextView tvPolicy;

    public final Button btnRegistration;

    private LayoutPhoneFormBinding(LinearLayout rootView, AppCompatImageView ivLogo, LinearLayout groupLoginForm, TextInputLayout ilCountry, TextView tvCountry, TextInputLayout ilPhone, FormatEditText ietPhone, TextView tvPhoneError, Button btnContinue, Button btnLoginByCallsign, TextView tvPolicy, Button btnRegistration) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.groupLoginForm = groupLoginForm;
        this.ilCountry = ilCountry;
        this.tvCountry = tvCountry;
        this.ilPhone = ilPhone;
        this.ietPhone = ietPhone;
        this.tvPhoneError = tvPhoneError;
        this.btnContinue = btnContinue;
        this.btnLoginByCallsign = btnLoginByCallsign;
        this.tvPolicy = tvPolicy;
        this.btnRegistration = btnRegistration;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPhoneFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPhoneFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_phone_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in argument order, from ivLogo to btnRegistration. If groupLoginForm and
     * ietPhone are both missing, the exception names groupLoginForm, since its lookup runs earlier
     * and the bind stops there.
     */
    public static LayoutPhoneFormBinding bind(View view) {
        return new LayoutPhoneFormBinding((LinearLayout) view,
                required(view, R.id.ivLogo),
                required(view, R.id.groupLoginForm),
                required(view, R.id.ilCountry),
                required(view, R.id.tvCountry),
                required(view, R.id.ilPhone),
                required(view, R.id.ietPhone),
                required(view, R.id.tvPhoneError),
                required(view, R.id.btnContinue),
                required(view, R.id.btnLoginByCallsign),
                required(view, R.id.tvPolicy),
                required(view, R.id.btnRegistration));
    }

    /**
     * A view of the wrong class under an id passes this check and fails only at the constructor
     * call, with a ClassCastException instead of this NullPointerException.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
