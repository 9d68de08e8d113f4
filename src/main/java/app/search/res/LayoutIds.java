package app.search.res;

/**
 * Layouts of the address search: static, not final.
 */
public abstract class LayoutIds {
    public static int listLayout = R.layout.list_layout;
    public static int searchBarLayout = R.layout.search_bar_layout;
}
