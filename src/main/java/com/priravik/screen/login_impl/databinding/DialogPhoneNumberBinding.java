/*
 * Inflates or wraps the reminder dialog whose FrameLayout root holds one formatted phone field.
 * inflate passes its view to bind, which looks the field up by id and throws a
 * NullPointerException naming that id if it is absent, so etPhoneNumber is set on every binding
 * that is returned.
 */
package com.priravik.screen.login_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** Binding for R.layout.dialog_phone_number: the phone number asked for a password reminder. */
public final class DialogPhoneNumberBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FormatEditText etPhoneNumber;

    private DialogPhoneNumberBinding(FrameLayout rootView, FormatEditText etPhoneNumber) {
        this.rootView = rootView;
        this.etPhoneNumber = etPhoneNumber;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogPhoneNumberBinding bind(View view) {
        return new DialogPhoneNumberBinding((FrameLayout) view,
                required(view, R.id.etPhoneNumber));
    }

    /**
     * T is inferred from where the result goes, so a view of another class under this id does not
     * fail here; it fails with a ClassCastException when bind passes it to the constructor.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
