package app.component2;

import app.auth.session.SessionLogin;
import app.cache.baseid.SuspendAction;
import app.factory3.RequestedOrdersClearer;
import app.settings.CitySettings;

/**
 * What ShowTypeController reads from the app component for CitySelectActivity beyond the members
 * every activity gets: the city choice's base-id lookup and analytics, the session it restarts and
 * the order cache it clears.
 */
public interface ShowTypeDependencies extends core.AppComponent {
    SuspendAction suspendAction();

    CitySettings citySettings();

    SessionLogin sessionLogin();

    RequestedOrdersClearer requestedOrdersClearer();
}
