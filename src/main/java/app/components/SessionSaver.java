package app.components;

import analytics.EventTracker;
import app.cache2.CacheStore;
import app.lanlanor.PushEvents;
import app.location4.LocationFilter;
import app.map.MapStyleRepository;
import app.memory.SystemParameterSource;
import app.push.IntercityOrderInteractor;
import app.providers.settings.ThemeRepository;
import app.storage.PreferencesManager;
import map.ContextProvider;

/**
 * What the screen components built from FragmentInjectorComponent ask of their parent (a parent
 * screen's component or the app component).
 */
public interface SessionSaver {
    CacheStore cacheStore();

    ContextProvider contextProvider();

    EventTracker eventTracker();

    LocationFilter locationFilter();

    MapStyleRepository mapStyleRepository();

    IntercityOrderInteractor orderDataSource();

    PreferencesManager preferencesManager();

    PushEvents pushEvents();

    SystemParameterSource systemParameterSource();

    ThemeRepository themeRepository();
}
