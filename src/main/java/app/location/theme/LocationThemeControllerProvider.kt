/*
 * Builds LocationThemeController instances in the Dagger factory style from four Provider values.
 * create wraps the providers in a new LocationThemeControllerProvider. Each get call then pulls a
 * value from every provider and builds a new controller, so this class caches no controller. Both
 * paths go through the stateless Factory held in FACTORY.
 */
package app.location.theme

import app.location.LocationResolver
import app.providers.settings.ThemeRepository
import app.providers.settings.ThemeUpdater
import app.storage.PreferencesManager
import javax.inject.Provider

class LocationThemeControllerProvider(
    private val preferencesManager: Provider<PreferencesManager>,
    private val getAppTheme: Provider<ThemeRepository>,
    private val setAppTheme: Provider<ThemeUpdater>,
    private val locationResolver: Provider<LocationResolver>
) : dagger.internal.Factory<LocationThemeController> {

    /**
     * Each call makes another controller, and each controller adds its own listener to the
     * resolver it gets, so two calls that receive the same resolver register two listeners.
     */
    override fun get(): LocationThemeController {
        return FACTORY.createController(
            preferencesManager.get(),
            getAppTheme.get(),
            setAppTheme.get(),
            locationResolver.get()
        )
    }

    companion object {

        private val FACTORY: Factory = Factory()

        @JvmStatic
        fun create(
            preferencesManager: Provider<PreferencesManager>,
            getAppTheme: Provider<ThemeRepository>,
            setAppTheme: Provider<ThemeUpdater>,
            locationResolver: Provider<LocationResolver>
        ): LocationThemeControllerProvider {
            return FACTORY.create(
                preferencesManager,
                getAppTheme,
                setAppTheme,
                locationResolver
            )
        }
    }

    private class Factory {

        fun create(
            preferencesManager: Provider<PreferencesManager>,
            getAppTheme: Provider<ThemeRepository>,
            setAppTheme: Provider<ThemeUpdater>,
            locationResolver: Provider<LocationResolver>
        ): LocationThemeControllerProvider {
            return LocationThemeControllerProvider(
                preferencesManager,
                getAppTheme,
                setAppTheme,
                locationResolver
            )
        }

        /**
         * The four parameter types are all different, so passing them in the wrong order to the
         * constructor fails to compile instead of miswiring.
         */
        fun createController(
            preferencesManager: PreferencesManager,
            getAppTheme: ThemeRepository,
            setAppTheme: ThemeUpdater,
            locationResolver: LocationResolver
        ): LocationThemeController {
            return LocationThemeController(
                preferencesManager,
                getAppTheme,
                setAppTheme,
                locationResolver
            )
        }
    }
}
