package icons;

import com.priravik.driver.R;

/** Icons of the order lists: static, not final. */
public abstract class DrawableIds {
    public static int icItemsCollapsed = R.drawable.ic_sheet_collapsed;
    public static int icItemsExpanded = R.drawable.ic_sheet_expanded;
}
