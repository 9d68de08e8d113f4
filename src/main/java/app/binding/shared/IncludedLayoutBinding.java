/*
 * Wraps an included layout's root view so it can be used as a ViewBinding. bind() is the only way
 * to create one, and each call wraps the given view anew.
 */
package app.binding.shared;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included layout whose views are reached through its root only.
 */
public final class IncludedLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private IncludedLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null passed from Java is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedLayoutBinding(rootView);
    }
}
