package app.talmedor;

/**
 * Layouts of the shift list screen: static, not final.
 */
public abstract class LayoutIds {
    public static int activityShiftList = R.layout.activity_shift_list;
    public static int itemShiftHeader = R.layout.item_shift_header;
    public static int itemShift = R.layout.item_shift;
}
