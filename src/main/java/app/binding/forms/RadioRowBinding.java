/*
 * Binds a LinearLayout row that holds an icon and a radio button, looking both up by their ItemIds
 * ids and failing fast with the missing id's resource name if either is absent.
 */
package app.binding.forms;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.forms.ItemIds;

public final class RadioRowBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialRadioButton radioButton;

    private RadioRowBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final AppCompatImageView iconView,
            @NonNull final MaterialRadioButton radioButton
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.radioButton = radioButton;
    }

    @NonNull
    public static RadioRowBinding bind(@NonNull final View rootView) {
        // Holds the id being searched for, so after a failed lookup it names the view that was
        // missing: radioIcon if the icon is absent, or radioButton if only the radio is.
        int icon = ItemIds.radioIcon;

        final AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, icon);

        if (iconView != null) {
            icon = ItemIds.radioButton;

            final MaterialRadioButton radio = ViewBindings.findChildViewById(rootView, icon);

            if (radio != null) {
                // This class has no inflate methods, so callers bind a row view they already
                // inflated. The cast requires that row's root to be a LinearLayout.
                return new RadioRowBinding((LinearLayout) rootView, iconView, radio);
            }
        }

        final String missingId = rootView.getResources().getResourceName(icon);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;
}
