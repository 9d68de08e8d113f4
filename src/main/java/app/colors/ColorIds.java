package app.colors;

/**
 * Colours the form rows name: static, not final.
 */
public abstract class ColorIds {
    public static int highlight = R.color.highlight;
}
