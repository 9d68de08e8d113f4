package filters;

/** The filter list's toolbar items under the names the list screen uses: static, not final. */
public abstract class MenuIds {
    public static int editFilters = R.id.editFilters;
}
