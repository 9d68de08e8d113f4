package icons;

import com.priravik.driver.R;

/** Icons of the order lists and the chat input: static, not final. */
public abstract class DrawableIds {
    public static int icItemsCollapsed = R.drawable.ic_sheet_collapsed;
    public static int icItemsExpanded = R.drawable.ic_sheet_expanded;
    public static int ICON_LOCATION_ON = R.drawable.ic_chat_location_on;
    public static int ICON_LOCATION_OFF = R.drawable.ic_chat_location_off;
}
