/*
 * Inflates or wraps the password-reminder dialog and holds its LinearLayout root with three
 * buttons: SMS, email and cancel. Both inflate overloads end in bind, which finds each button by
 * id through required and throws as soon as one is absent, so a binding that is returned has every
 * field set and none needs a null check.
 */
package com.priravik.screen.login_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** Binding for R.layout.dialog_callsign: the ways to remind the password. */
public final class DialogCallsignBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button btnSms;

    public final Button btnEmail;

    public final Button btnCancel;

    private DialogCallsignBinding(LinearLayout rootView, Button btnSms, Button btnEmail, Button btnCancel) {
        this.rootView = rootView;
        this.btnSms = btnSms;
        this.btnEmail = btnEmail;
        this.btnCancel = btnCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout parameters from any parent and is attached
     * nowhere; the caller places it, for example as a dialog's content.
     */
    public static DialogCallsignBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and attaching is done by hand afterwards, so
     * parent must not be null whenever attachToParent is true.
     */
    public static DialogCallsignBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_callsign, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogCallsignBinding bind(View view) {
        return new DialogCallsignBinding((LinearLayout) view,
                required(view, R.id.btnSms),
                required(view, R.id.btnEmail),
                required(view, R.id.btnCancel));
    }

    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
