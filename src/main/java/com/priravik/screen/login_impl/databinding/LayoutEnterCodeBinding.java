/*
 * Binds the code entry form: a LinearLayout root with a back image, the logo, the description
 * text, the code input and its layout, an error text, a resend timer text and a resend button. The
 * login code screen wraps it through FragmentEnterCodeNewBinding, which passes the view with id
 * layoutEnterCode to bind. bind resolves all eight views or throws, so code that fills the
 * description, the timer or the error can touch those fields freely.
 */
package com.priravik.screen.login_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** Binding for R.layout.layout_enter_code: the code entry form. */
public final class LayoutEnterCodeBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The back control is a plain ImageView, not a Button; anything that reacts to it has to set
     * its click listener on this image.
     */
    public final ImageView ivBack;

    public final AppCompatImageView ivLogo;

    public final TextView tvDescription;

    public final TextInputLayout ilCode;

    public final FormatEditText ietCode;

    public final TextView tvError;

    /**
     * The timer text and btnResend are two separate views, so showing one and hiding the other is
     * up to the caller; this binding keeps no state that links them.
     */
    public final TextView tvResendTimer;

    public final Button btnResend;

    private LayoutEnterCodeBinding(LinearLayout rootView, ImageView ivBack, AppCompatImageView ivLogo, TextView tvDescription, TextInputLayout ilCode, FormatEditText ietCode, TextView tvError, TextView tvResendTimer, Button btnResend) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.tvDescription = tvDescription;
        this.ilCode = ilCode;
        this.ietCode = ietCode;
        this.tvError = tvError;
        this.tvResendTimer = tvResendTimer;
        this.btnResend = btnResend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutEnterCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutEnterCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_enter_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root is cast to LinearLayout before any lookup, and the lookups run from ivBack to
     * btnResend. A layout lacking both tvError and btnResend is reported under tvError.
     */
    public static LayoutEnterCodeBinding bind(View view) {
        return new LayoutEnterCodeBinding((LinearLayout) view,
                required(view, R.id.ivBack),
                required(view, R.id.ivLogo),
                required(view, R.id.tvDescription),
                required(view, R.id.ilCode),
                required(view, R.id.ietCode),
                required(view, R.id.tvError),
                required(view, R.id.tvResendTimer),
                required(view, R.id.btnResend));
    }

    /**
     * Each lookup searches the views under root by id; a second view with the same id deeper in
     * the tree does not cause an error.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
