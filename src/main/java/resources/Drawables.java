package resources;

/**
 * The commission card's backgrounds, by which of its corners are rounded: static, not final.
 */
public abstract class Drawables {
    public static int rounded_commission_bg_top = R.drawable.rounded_commission_bg_top;
    public static int rounded_commission_bg_bottom = R.drawable.rounded_commission_bg_bottom;
    public static int rounded_commission_bg = R.drawable.rounded_commission_bg;
    public static int rounded_commission_bg_without_borders = R.drawable.rounded_commission_bg_without_borders;
}
