/*
 * Holds the address search's view ids, each copied from R.id when the class is first initialized.
 * Because the fields can be reassigned, an assignment changes the id for every later reader, while
 * a value already read keeps the old id. The class is abstract and has only static members, so it
 * is used without instances.
 */
package app.search.res;

/**
 * View ids of the address search: static, not final.
 */
public abstract class ViewIds {
    public static int actionButton = R.id.actionButton;
    public static int clearButton = R.id.clearButton;
    public static int closeButton = R.id.closeButton;
    public static int container = R.id.container;
    public static int divider = R.id.divider;
    public static int firstText = R.id.firstText;
    public static int hintText = R.id.hintText;
    public static int includedBar = R.id.includedBar;
    public static int leadingIcon = R.id.leadingIcon;
    public static int loadingIndicator = R.id.loadingIndicator;
    public static int progressIndicator = R.id.progressIndicator;
    public static int recyclerView = R.id.recyclerView;
    public static int searchBar = R.id.searchBar;
    public static int searchInput = R.id.searchInput;
    public static int searchList = R.id.searchList;
    public static int secondText = R.id.secondText;
    public static int titleText = R.id.titleText;
}
