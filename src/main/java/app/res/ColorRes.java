package app.res;

/**
 * Non-final, so readers load the current value at runtime instead of inlining it.
 */
public abstract class ColorRes {
    public static int colorId = 2131100560;

    // Named resources; aapt gives their values.
    public static int selectedItemBackground = R.color.selectedItemBackground;
}
