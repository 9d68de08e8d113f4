/*
 * Wraps an inflated LayoutIds.containerItem view: a LinearLayout root holding one required
 * FrameLayout with the ViewIds.container id. The inflate methods build the view and pass it to
 * bind, which either returns the binding or throws, naming the missing id.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

public final class ContainerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ContainerItemBinding(@NonNull final LinearLayout rootView, @NonNull final FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static ContainerItemBinding bind(@NonNull final View rootView) {
        // Only one view is required, so the id stays fixed and the failure message can only ever
        // name container.
        final int id = ViewIds.container;

        final FrameLayout container = ViewBindings.findChildViewById(rootView, id);

        if (container == null) {
            final String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ContainerItemBinding((LinearLayout) rootView, container);
    }

    @NonNull
    public static ContainerItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ContainerItemBinding inflateWithParent(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand below. attachToParent true
        // needs a non-null parent, and the view stays attached even if bind then throws.
        final View root = inflater.inflate(LayoutIds.containerItem, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
