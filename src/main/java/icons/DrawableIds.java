package icons;

import com.priravik.driver.R;

/** Icons of the order lists, the chat input, the menu wallet's logo and the route editor's points: static, not final. */
public abstract class DrawableIds {
    public static int icItemsCollapsed = R.drawable.ic_sheet_collapsed;
    public static int icItemsExpanded = R.drawable.ic_sheet_expanded;
    public static int ICON_LOCATION_ON = R.drawable.ic_chat_location_on;
    public static int ICON_LOCATION_OFF = R.drawable.ic_chat_location_off;
    public static int ic_logo_calsavo = R.drawable.ic_logo_calsavo;
    public static int routeStart = R.drawable.ic_address_first;
    public static int routePoint = R.drawable.ic_address_middle;
}
