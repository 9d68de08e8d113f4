/*
 * Exposes one layout resource ID in a public static field annotated with @LayoutRes.
 */
package res.ids;

import androidx.annotation.LayoutRes;

public abstract class LayoutIds {

    /**
     * Not final, so it can be reassigned at runtime and is not a compile-time constant.
     */
    @LayoutRes
    public static int layoutId = R.layout.themes_layout;

}
