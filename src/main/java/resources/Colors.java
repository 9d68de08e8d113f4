package resources;

/**
 * Colour resource ids the commission cards are tinted with: static, not final.
 */
public abstract class Colors {
    public static int colorId = R.color.cardBackground;
}
