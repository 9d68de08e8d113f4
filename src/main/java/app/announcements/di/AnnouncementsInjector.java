package app.announcements.di;

import app.di11.ActivityInjector;

/** The announcements screen's component, as AnnouncementsComponent's builder returns it. */
public interface AnnouncementsInjector extends ActivityInjector {
}
