/*
 * Holds drawable ids as public static, non-final ints: six numeric literals followed by six copies
 * of R.drawable entries, all fixed when the class is first initialized.
 */
package app.orderdetail;

/**
 * IDs of drawables.
 */
public abstract class DrawableIds {
	public static int drawable_7f080082 = 2131230850;
	public static int drawable_7f080098 = 2131230872;
	public static int drawable_7f08015a = 2131231066;
	public static int drawable_7f08015b = 2131231067;
	public static int drawable_7f08015c = 2131231068;
    public static int drawable_7f0801fc = 2131231228;

    // Named resources; aapt gives their values.
    public static int bannerPlaceholder = R.drawable.banner_placeholder;
    /**
     * Each R-backed field captures its R.drawable value at class initialization, so reassigning it
     * later changes only this copy.
     */
    public static int bg_tooltip = R.drawable.bg_tooltip;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int indicatorActiveInLine = R.drawable.indicator_active_in_line;
    public static int indicatorDefault = R.drawable.indicator_default;
    public static int indicatorInactiveInLine = R.drawable.indicator_inactive_in_line;
}
