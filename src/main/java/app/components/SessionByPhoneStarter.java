package app.components;

import analytics.EventTracker;
import app.addresssearch.WaypointNavigator;
import app.currency.CurrencySymbolReader;
import app.memory.SystemParameterSource;
import app.remote.api.SharedIntercityApi;
import app.storage.PreferencesManager;

/**
 * What the screen components built from CreateOrderComponent ask of their parent (a parent
 * screen's component or the app component).
 */
public interface SessionByPhoneStarter {
    CurrencySymbolReader currencySymbolReader();

    EventTracker eventTracker();

    PreferencesManager preferencesManager();

    SharedIntercityApi sharedIntercityApi();

    SystemParameterSource systemParameterSource();

    WaypointNavigator waypointNavigator();
}
