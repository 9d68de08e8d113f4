package resources;

/** Toolbar menus under the names the screens use, as in Ids: static, not final. */
public abstract class MenuIds {
    public static int organizations = R.menu.organizations;
    public static int menu_empty_view = R.menu.menu_empty_view;
}
