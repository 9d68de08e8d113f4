package app.di.menu;

import analytics.EventTracker;
import app.config.AppConfig;
import app.driver2.PrivacyLinkProvider;

/**
 * What NotificationsInteractor reads from its parent component to build the menu's about dialog:
 * the app's configuration, the event tracker for its analytics and the privacy link.
 */
public interface IgnoreController {
    AppConfig getAppConfig();

    EventTracker getEventTracker();

    PrivacyLinkProvider getPrivacyLinkProvider();
}
