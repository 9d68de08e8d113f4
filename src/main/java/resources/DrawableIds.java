package resources;

/**
 * Resource ids the sort-zones toolbar takes: navigationIcon is passed where the toolbar helper takes
 * its menu, so it holds the screen's menu (the reset item).
 */
public abstract class DrawableIds {
    public static int navigationIcon = R.menu.menu_sort_zones;
    // the intercity order actions sheet's icons (the order actions popup's art for the same actions)
    public static int structAddressIcon = R.drawable.action_address_icon;
    public static int deliveryIcon = R.drawable.action_arrived_icon;
    // the option field's scan icon (fills the field from a scanned code)
    public static int SCAN = R.drawable.ic_scan;
}
