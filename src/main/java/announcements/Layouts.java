package announcements;

import com.priravik.driver.R;

/**
 * Layouts of the announcements screens, as in resources.Layouts: static, not final.
 */
public abstract class Layouts {
    public static int activityAnnouncementsFlow = R.layout.activity_announcements_flow;
}
