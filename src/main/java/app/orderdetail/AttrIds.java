package app.orderdetail;

/**
 * IDs of XML attributes.
 */
public abstract class AttrIds {
    /**
     * Each name ends in its value written in hex: 0x7F01000C equals 2130771980.
     */
    public static int attr_7f01000c = 2130771980;
    public static int attr_7f01000d = 2130771981;
    /**
     * These fields are not final, so they are not compile-time constants and cannot serve as
     * switch case labels.
     */
    public static int attr_7f010034 = 2130772020;
    public static int attr_7f010035 = 2130772021;

    // Named resources; aapt gives their values.
    public static int panel_hide = R.anim.panel_hide;
    public static int panel_show = R.anim.panel_show;
}
