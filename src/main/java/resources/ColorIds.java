package resources;

/**
 * Colour resource ids under the names the screens use: static, not final.
 */
public abstract class ColorIds {
    public static int dragBackground = R.color.dragBackground;
}
