package app.resources;

/**
 * Colours of the driver app's header: static, not final.
 */
public abstract class ColorRes {
    public static int navigation_icon_tint = R.color.navigation_icon_tint;
}
