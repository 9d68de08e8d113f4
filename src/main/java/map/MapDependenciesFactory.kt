/*
 * Dagger factory that builds MapDependencies from six providers. get resolves each provider at
 * call time and passes the results to createDependencies, which feeds them into the constructor in
 * the same order. create is the static entry point, and it wraps the providers without resolving
 * any of them.
 */
package map

import app.location4.LocationFilter
import app.map.MapStyleRepository
import app.position.ObservePositionUseCase
import app.providers.settings.ThemeRepository
import dagger.internal.Factory
import javax.inject.Provider
import navigation2.NavigationChoice

class MapDependenciesFactory(
  private val observeMapStyle: Provider<MapStyleRepository>,
  private val getAppTheme: Provider<ThemeRepository>,
  private val canShowZoomButtons: Provider<CanShowZoomButtons>,
  private val observeCurrentPosition: Provider<ObservePositionUseCase>,
  private val locationValidator: Provider<LocationFilter>,
  private val mapButtonsAnalytics: Provider<NavigationChoice>
) : Factory<MapDependencies> {
  /**
   * Each call asks every provider again, so the result is a new object each time and reflects
   * whatever scoping the providers apply.
   */
  override fun get(): MapDependencies = createDependencies(observeMapStyle.get(),
      getAppTheme.get(), canShowZoomButtons.get(), observeCurrentPosition.get(),
      locationValidator.get(), mapButtonsAnalytics.get())

  companion object {
    @JvmStatic
    fun create(observeMapStyle: Provider<MapStyleRepository>,
        getAppTheme: Provider<ThemeRepository>,
        canShowZoomButtons: Provider<CanShowZoomButtons>,
        observeCurrentPosition: Provider<ObservePositionUseCase>,
        locationValidator: Provider<LocationFilter>,
        mapButtonsAnalytics: Provider<NavigationChoice>): MapDependenciesFactory =
        MapDependenciesFactory(observeMapStyle, getAppTheme,
        canShowZoomButtons, observeCurrentPosition, locationValidator,
        mapButtonsAnalytics)

    // Arguments map one-to-one, in order, onto the MapDependencies constructor, with no checks or
    // defaults applied.
    fun createDependencies(observeMapStyle: MapStyleRepository, getAppTheme: ThemeRepository,
        canShowZoomButtons: CanShowZoomButtons, observeCurrentPosition: ObservePositionUseCase,
        locationValidator: LocationFilter, mapButtonsAnalytics: NavigationChoice): MapDependencies =
        MapDependencies(observeMapStyle, getAppTheme, canShowZoomButtons, observeCurrentPosition,
        locationValidator, mapButtonsAnalytics)
  }
}
