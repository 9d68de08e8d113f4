package drawables;

import com.priravik.driver.R;

/**
 * Drawables of the app that the notifications and screens set by id: static, not final.
 */
public abstract class DrawableIds {
    public static int notificationIcon = R.drawable.notification_icon;
    public static int summaryIcon = R.drawable.summary_icon;
    public static int arrow_up = R.drawable.arrow_up;
    public static int arrow_down = R.drawable.arrow_down;
}
