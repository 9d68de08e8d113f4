package theme;

/**
 * Colours the preference screens paint their list with: static, not final.
 */
public abstract class ColorIds {
    public static int background = R.color.background;
}
