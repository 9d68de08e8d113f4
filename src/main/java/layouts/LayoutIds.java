package layouts;

/**
 * Layout resource ids that the screens look up by name: static, not final.
 */
public abstract class LayoutIds {
    public static int checkbox_item = R.layout.checkbox_item;
    public static int fragmentFeedbackOrders = R.layout.fragment_feedback_orders;
    public static int fragment_online_maps = R.layout.fragment_online_maps;
    public static int item_online_tile = R.layout.item_online_tile;
    public static int fragmentCalsavoPersonalInfo = R.layout.fragment_calsavo_personal_info;
    public static int itemCalsavoPersonalInfo = R.layout.item_calsavo_personal_info;
    public static int ADDRESS_ITEM = R.layout.address_item;
    public static int MAP_ITEM = R.layout.map_item;
}
