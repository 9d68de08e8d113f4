package resources;

/**
 * Resource ids the sort-zones toolbar takes: navigationIcon is passed where the toolbar helper takes
 * its menu, so it holds the screen's menu (the reset item).
 */
public abstract class DrawableIds {
    public static int navigationIcon = R.menu.menu_sort_zones;
}
