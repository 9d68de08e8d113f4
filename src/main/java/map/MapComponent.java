package map;

import app.cache2.CacheStore;
import app.location4.LocationFilter;
import app.map.MapStyleRepository;
import app.providers.settings.ThemeRepository;

/**
 * What the map screens (panic position, address picking) ask of the app component beside
 * core.AppComponent: the map style, theme, context, cache and location filter. The screens' own
 * components call each getter in either form.
 */
public interface MapComponent {
    MapStyleRepository mapStyleRepository();

    MapStyleRepository getMapStyleRepository();

    ThemeRepository themeRepository();

    ThemeRepository getThemeRepository();

    ContextProvider contextProvider();

    ContextProvider getMapContextProvider();

    CacheStore cacheStore();

    CacheStore getCacheStore();

    LocationFilter locationFilter();

    LocationFilter getLocationFilter();
}
