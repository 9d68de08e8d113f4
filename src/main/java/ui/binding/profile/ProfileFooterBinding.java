/*
 * Wraps an inflated footer view so callers reach it through getRoot; the constructor is private,
 * so bind is the only way to make one.
 */
package ui.binding.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included profile footer, reached through its root.
 */
public final class ProfileFooterBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private ProfileFooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileFooterBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null passed from Java ends here with
        // "rootView" as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ProfileFooterBinding(rootView);
    }
}
