package resources;

/**
 * Layout resource ids under the names the screens use, as in Layouts: static, not final.
 */
public abstract class LayoutIds {
    public static int fragment_order_active = R.layout.fragment_order_active;
    public static int sortItem = R.layout.item_sort_zone;
    public static int organizations = R.layout.fragment_organizations;
    public static int itemOrganization = R.layout.item_organization;
    public static int fragment_current_order = R.layout.fragment_current_order;
}
