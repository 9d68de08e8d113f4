package app.announcements;

import android.content.Context;

/** The announcements flow as other features reach it (AnnouncementsNavigator implements it). */
public interface AnnouncementsFeature {
    Class<?> getActivityClass();

    void openAnnouncements(Context context);
}
