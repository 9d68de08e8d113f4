/*
 * Holds colour resource ids in static fields that start out as the matching R.color ids. Code that
 * assigns one of them changes what every later reader gets.
 */
package colors;

/**
 * Colours of the driver app's theme: static, not final.
 */
public abstract class ColorRes {
    /**
     * Each value is a resource id, not an ARGB colour, so it must be resolved through a Context or
     * Resources before drawing.
     */
    public static int cardBackground = R.color.cardBackground;
    public static int color_primary = R.color.color_primary;
    public static int leftPartBackground = R.color.leftPartBackground;
    public static int leftPartText = R.color.leftPartText;
    public static int linkText = R.color.linkText;
    public static int priceDefaultText = R.color.priceDefaultText;
    public static int progressColor = R.color.progressColor;
    public static int rightPartBackground = R.color.rightPartBackground;
    public static int rightPartText = R.color.rightPartText;
    public static int tint_primary = R.color.tint_primary;
    public static int tooltipBackground = R.color.tooltipBackground;
    public static int tooltipText = R.color.tooltipText;
}
