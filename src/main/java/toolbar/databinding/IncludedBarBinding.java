/*
 * Wraps an inflated bar view so callers reach it through getRoot; the constructor is private, so
 * bind is the only way to make one.
 */
package toolbar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included toolbar bar, reached through its root.
 */
public final class IncludedBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private IncludedBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedBarBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null passed from Java ends here with
        // "rootView" as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedBarBinding(rootView);
    }
}
