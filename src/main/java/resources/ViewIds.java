package resources;

/**
 * View and menu item ids under the names the screens use: static, not final.
 */
public abstract class ViewIds {
    public static int menuReset = R.id.menuReset;
}
