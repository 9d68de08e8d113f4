package app.orderdetail;

/**
 * IDs of XML color.
 */
public abstract class ColorIds {
    /**
     * 0x7F070349 equals 2131166025, which matches the name.
     */
    public static int color_7f070349 = 2131166025;
}
