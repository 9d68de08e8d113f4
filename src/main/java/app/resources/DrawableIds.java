/*
 * Drawable resource ids kept in mutable static int fields that the screens read.
 */
package app.resources;

/**
 * Icons of the driver app: static, not final.
 */
public abstract class DrawableIds {
    public static int CLIENT = R.drawable.client;
    public static int COURIER = R.drawable.courier;
    public static int assignedOrderIcon = R.drawable.assigned_order_icon;
    /**
     * Two separate back arrow resources; screens pick one by field name.
     */
    public static int ic_back = R.drawable.ic_back;
    public static int ic_navigation_back = R.drawable.ic_navigation_back;
    /**
     * Icons for a sheet's collapsed and expanded states.
     */
    public static int ic_sheet_collapsed = R.drawable.ic_sheet_collapsed;
    public static int ic_sheet_expanded = R.drawable.ic_sheet_expanded;
}
