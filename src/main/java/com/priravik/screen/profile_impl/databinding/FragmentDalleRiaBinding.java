/*
 * Binds the layout fragment_change_inn: a LinearLayout root with a switch, an input LinearLayout,
 * a FormatEditText, three TextViews and a save button. bind looks up each view by id through
 * required and fails on the first one missing. inflate builds the view tree and passes it to bind.
 */
package com.priravik.screen.profile_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** Binding for R.layout.fragment_change_inn: the tax id (INN) form. */
public final class FragmentDalleRiaBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final SwitchCompat switchView;

    public final LinearLayout innLayout;

    public final FormatEditText etInn;

    public final TextView tvInfo;

    public final TextView tvDescription;

    public final TextView tvSaveDescription;

    public final Button bSave;

    private FragmentDalleRiaBinding(LinearLayout rootView, SwitchCompat switchView,
            LinearLayout innLayout, FormatEditText etInn, TextView tvInfo, TextView tvDescription,
            TextView tvSaveDescription, Button bSave) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.innLayout = innLayout;
        this.etInn = etInn;
        this.tvInfo = tvInfo;
        this.tvDescription = tvDescription;
        this.tvSaveDescription = tvSaveDescription;
        this.bSave = bSave;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDalleRiaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDalleRiaBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, since false leaves the view detached.
        // Attaching is done by addView, and only when attachToParent is true, which then needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.fragment_change_inn, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentDalleRiaBinding bind(View view) {
        // Arguments are evaluated left to right, so if both tvInfo and bSave are missing, the
        // exception names tvInfo.
        return new FragmentDalleRiaBinding((LinearLayout) view,
                required(view, R.id.switchView),
                required(view, R.id.innLayout),
                required(view, R.id.etInn),
                required(view, R.id.tvInfo),
                required(view, R.id.tvDescription),
                required(view, R.id.tvSaveDescription),
                required(view, R.id.bSave));
    }

    /**
     * T is inferred from the constructor parameter each call feeds. A view found under the id but
     * of another class therefore fails with ClassCastException in bind, not here.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // findChildViewById searches only below root, never root itself. The message appends the
        // id's full resource name, of the form package:id/name.
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
