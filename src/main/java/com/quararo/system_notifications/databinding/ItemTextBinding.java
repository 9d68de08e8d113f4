/*
 * Binds the item_text layout, whose root is itself the TextView, so bind needs no id lookup and
 * only casts the view. inflate builds the view, attaches it to the parent only when asked, and
 * then binds it.
 */
package com.quararo.system_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.priravik.driver.R;

/** Binding for R.layout.item_text: a group header of the system notification list. */
public final class ItemTextBinding implements ViewBinding {

    private final TextView rootView;

    public final TextView textView;

    private ItemTextBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemTextBinding bind(View view) {
        // The same TextView serves as both root and textView, and a root of any other type makes
        // this cast throw ClassCastException.
        TextView textView = (TextView) view;
        return new ItemTextBinding(textView, textView);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
