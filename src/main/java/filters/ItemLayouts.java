package filters;

/** The filter list's row layout under the name the list screen uses: static, not final. */
public abstract class ItemLayouts {
    public static int itemAutoAssignFilterLayout = R.layout.item_auto_assign_filter;
}
