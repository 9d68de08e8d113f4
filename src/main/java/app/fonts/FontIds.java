package app.fonts;

/**
 * The app's two fonts: static, not final.
 */
public abstract class FontIds {
    public static int bold = R.font.bold;
    public static int normal = R.font.normal;
}
