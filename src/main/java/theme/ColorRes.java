package theme;

/**
 * Colours of the theme that the preference widgets, feedback lists, chat and timer slider use:
 * static, not final.
 */
public abstract class ColorRes {
    public static int ACCENT = R.color.ACCENT;
    public static int orderDataBackground = R.color.orderDataBackground;
    public static int progressColor = R.color.progressColor;
    public static int refreshBackground = R.color.refreshBackground;
    public static int refreshIndicator = R.color.refreshIndicator;
    public static int seekBarProgress = R.color.seekBarProgress;
    public static int thumbColor = R.color.thumbColor;
    // the commission rows' values (accent rows in the main text colour, others secondary)
    public static int textColorId = R.color.primaryTextColor;
    public static int secondaryColorId = R.color.secondaryTextColor;
}
