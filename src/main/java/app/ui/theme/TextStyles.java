package app.ui.theme;

import com.priravik.driver.R;

/**
 * Themes that views are inflated with outside an activity (floating button, offer notifications).
 */
public abstract class TextStyles {
    public static int appTheme = R.style.AppTheme;
    public static int notificationTheme = R.style.AppTheme;
}
