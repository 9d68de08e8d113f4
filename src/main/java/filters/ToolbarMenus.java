package filters;

/** The filter list's toolbar menu under the name the list screen uses: static, not final. */
public abstract class ToolbarMenus {
    public static int filtersList = R.menu.filters_list;
}
