/*
 * Holds the progress bar's attribute array and each attribute's index into the values read with
 * that array, as Android's styleable resources lay them out.
 */
package ui;

/**
 * Styleable attributes of the progress bar view: static, not final.
 */
public abstract class ProgressBarAttrs {
    public static int[] PriravikProgressBar = R.styleable.PriravikProgressBar;
    /**
     * These are indices, not colours: read them from the TypedArray obtained with the array above.
     */
    public static int backgroundColor = R.styleable.PriravikProgressBar_backgroundColor;
    public static int indeterminateColor = R.styleable.PriravikProgressBar_indeterminateColor;
    public static int secondaryColor = R.styleable.PriravikProgressBar_secondaryColor;
    public static int icon = R.styleable.PriravikProgressBar_icon;
    public static int iconBackgroundColor = R.styleable.PriravikProgressBar_iconBackgroundColor;
}
