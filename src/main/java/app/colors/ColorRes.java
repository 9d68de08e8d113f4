package app.colors;

/**
 * Colours of the driver app's theme: static, not final.
 */
public abstract class ColorRes {
    public static int price_text = R.color.price_text;
    public static int titleAccent = R.color.titleAccent;
    public static int titleDefault = R.color.titleDefault;
    public static int toolbar_icon = R.color.toolbar_icon;
    public static int tooltip_background = R.color.tooltip_background;
    public static int tooltip_text = R.color.tooltip_text;
}
