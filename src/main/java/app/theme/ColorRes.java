/*
 * Holds colour resource ids, each copied from R.color at class initialization; an assignment to a
 * field changes the id every later reader gets, while values read earlier stay as they were.
 */
package app.theme;

/**
 * Colours of the driver app's theme: static, not final.
 */
public abstract class ColorRes {
    public static int chipBackground = R.color.chipBackground;
    public static int chipText = R.color.chipText;
    public static int dividerColor = R.color.dividerColor;
    public static int iconTint = R.color.iconTint;
    public static int k = R.color.k;
    public static int primaryTextColor = R.color.primaryTextColor;
    public static int secondaryTextColor = R.color.secondaryTextColor;
    public static int titleColor = R.color.titleColor;
    public static int tooltipBackground = R.color.tooltipBackground;
    public static int tooltipText = R.color.tooltipText;
    public static int z = R.color.z;
}
